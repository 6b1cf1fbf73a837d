/*
 * Builds three fixed intro pages for a ViewPager, each pairing an image, a title and an Arabic
 * description taken from parallel arrays at the same index. The pager calls getCount for the page
 * total and instantiateItem to inflate and fill one page. It matches a page to its key with
 * isViewFromObject and calls destroyItem to drop it. The inflated page view itself serves as the
 * key throughout.
 */
package com.ObraTor.obrator_app.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ObraTor.obrator_app.R;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Indexed by pager position together with titles and descs, so all three arrays must keep the
     * same order and length.
     */
    private int[] images = {
            R.drawable.p1,
            R.drawable.p2,
            R.drawable.p3
    };

    private String[] titles = {
            "من نحن ؟",
            "خدماتنا",
            "إنشاء حساب"
    };

    private String[] descs = {
                "     حاج فون ObraTor أول منصة في الجزائر تقدم خدمات فلكسي بالمجان و باسعار الجملة . من سنة 2018 ونحن في الخدمة 24/7 عازمين بإذن الله على تقديم الافضل لك سرعة . ثقة . إتقان - مجموعة من موظفي الدعم يسعون لرد على إتصالاتكم عبر الرقم 0500000000 أو عبر تذاكر الموقع - لا تتردد في طرح أي إستفسار او تقديم أي اقتراح .. \n",
                "    لدينا مجموعة متنوعة من الخدمات باسعار منافسة وبالجملة نوفر بين يديك فلكسي جازي - موبيليس - أوريدو وجميع بطاقات التعبئة لشحن الهاتف وبطاقات تعبئة الانترنت ADSL و 4G وشحن أحدث الالعاب الترفيهية بوبجي وفري فاير وغيرها من بطاقات الهدايا المتنوعة جوجل بلاي - أبل - اكس بوكس بلاي ستيشن وكذلك تجديد إشتراكات بي ان سبورت والعديد من الخدمات الاخرى المرتبطة\n",
                "  إنشاء حساب على حاج فون سيضع بين يدك متجر متنقل يحتوي على العديد من الخدمات المتنقلة إين ماكنت يمكنك إدارة حسابك وأعمالك عبر تطبيق حاج فون المتميز - نحن متشوقون لتنظم لالاف التجار على حاج فون ولتكون أحد المميزين أو كنقطة بيع معتمدة\n",
    };

    /**
     * The context is kept only to fetch the layout inflater service when pages are built.
     */
    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count comes from titles alone, so an images or descs array shorter than three
        // entries would throw ArrayIndexOutOfBoundsException in instantiateItem.
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // This works because instantiateItem returns the inflated view as the key. The cast
        // requires the root of view_pager2 to be a LinearLayout, or it throws ClassCastException.
        return view == (LinearLayout) o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so that the adapter can add the page explicitly below,
        // as PagerAdapter expects.
        View view = inflater.inflate(R.layout.view_pager2, container, false);

        ImageView imageView = view.findViewById(R.id.imgViewPager);
        TextView title = view.findViewById(R.id.txtTitleViewPager);
        TextView description = view.findViewById(R.id.txtDescViewPager);

        imageView.setImageResource(images[position]);
        title.setText(titles[position]);
        description.setText(descs[position]);

        // Adding the page here is what puts it on screen. The view must also be returned, because
        // the pager keeps it as the key for this position.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that was returned as the key, so pages that leave the pager's
        // range are taken out of the container.
        container.removeView((LinearLayout) object);
    }
}
