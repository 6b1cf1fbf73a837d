#!/usr/bin/env bash
# Makes what the Android build tools would: unpacks the AARs that Maven copied to target/aar (their
# classes into target/classes), links the app's and their resources with Debian's aapt into
# target/resources.ap_ (read by Robolectric), and writes R for the app and for each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP=com.ObraTor.obrator_app
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
mkdir -p $T/aar-x $T/classes "$GEN"

res_args=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ ! -f "$jar" ] || unzip -q -o "$jar" -d $T/classes; done
    if [ -d "$dir/res" ]; then
      # aapt v1 rejects a few newer forms; rewrite them to ones it reads.
      rm -rf "$dir"/res/*-v3[0-9] "$dir"/res/*-v3[0-9]-*
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">(-?[0-9.]+%)</dimen>#<item name="\1" type="fraction">\2</item>#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      for f in $(grep -rhoE '<item name="[^"]*" type="fraction"' "$dir/res" | cut -d'"' -f2); do
        grep -rl "@dimen/$f<" "$dir/res" | xargs -r sed -i "s#@dimen/$f<#@fraction/$f<#g"
      done
    fi
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I $FRAMEWORK -J "$GEN" -F $T/resources.ap_

# Each library's classes read their own package's R: one whose nested classes extend the app's.
APP_R=$GEN/${APP//./\/}/R.java
sed -i 's/public static final class/public static class/' "$APP_R"
for dir in $T/aar-x/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP" ] || continue
  out=$GEN/${pkg//./\/}/R.java
  mkdir -p "$(dirname "$out")"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for type in $(awk '{print $2}' "$dir/R.txt" | sort -u); do
      grep -q "public static class $type " "$APP_R" &&
        echo "    public static class $type extends $APP.R.$type {}"
    done
    echo "}"
  } > "$out"
done
