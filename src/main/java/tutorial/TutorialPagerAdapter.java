/*
 * Feeds a ViewPager from three parallel resource arrays indexed by page position. instantiateItem
 * inflates a page, fills it from the same index in each array and adds it to the container;
 * destroyItem removes that same view. isViewFromObject compares by identity because the page view
 * itself is the key object.
 */
package tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * The three intro pages, each an image with a title and a text.
 */
public class TutorialPagerAdapter extends PagerAdapter {

    /**
     * The three arrays must keep the same length and order: getCount uses TITLES alone, so a page
     * index is valid in IMAGES and TEXTS only while they match it.
     */
    private static final int[] IMAGES = {DrawableRes.tutorial_image_1, DrawableRes.tutorial_image_2, DrawableRes.tutorial_image_3};
    private static final int[] TITLES = {ResourceIds.tutorial_title_1, ResourceIds.tutorial_title_2, ResourceIds.tutorial_title_3};
    private static final int[] TEXTS = {ResourceIds.tutorial_text_1, ResourceIds.tutorial_text_2, ResourceIds.tutorial_text_3};

    private final LayoutInflater inflater;

    public TutorialPagerAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is added explicitly a few lines below.
        View page = inflater.inflate(LayoutRes.tutorial_page, container, false);
        ((ImageView) page.findViewById(IdRes.tutorial_image)).setImageResource(IMAGES[position]);
        ((TextView) page.findViewById(IdRes.tutorial_title)).setText(TITLES[position]);
        ((TextView) page.findViewById(IdRes.tutorial_text)).setText(TEXTS[position]);
        // The adapter must add the page itself; the returned object is what destroyItem and
        // isViewFromObject receive later.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
