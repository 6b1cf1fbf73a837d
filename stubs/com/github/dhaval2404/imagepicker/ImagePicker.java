/*
 * Stand-in for the ImagePicker library, which no registry here serves: only the members the app
 * calls. start() opens the platform's image picker (ACTION_GET_CONTENT, image/*) from the fragment,
 * so the picked image's Uri reaches its onActivityResult. It does no cropping, compressing or
 * resizing: crop(), compress() and maxResultSize() are accepted and ignored.
 */
package com.github.dhaval2404.imagepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ImagePicker {

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static class Builder {
        private final Fragment fragment;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder crop() {
            return this;
        }

        public Builder compress(int maxSize) {
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
