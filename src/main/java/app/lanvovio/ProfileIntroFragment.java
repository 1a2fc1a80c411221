/*
 * Shows a three-page swipeable intro with a page indicator and a bottom button that moves forward.
 * currentPage is updated both by the adapter's setPrimaryItem and by the pager's page listener,
 * and updateNextLabel switches the button text once the last page is reached. goNext either
 * scrolls forward or, on the last page, records the flag and presents LanvoVioFragment.
 * IntroPagerAdapter builds each page on demand from three parallel resource arrays indexed by
 * position.
 */
package app.lanvovio;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import evvator.Vidofilm.SharedPreferencesManager;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.s9_2;
import org.telegram.ui.Components.yG;

/**
 * A three-page intro. Leaving from the last page marks it shown, so openLanvoVio and
 * presentLanvoVio go straight to LanvoVioFragment afterwards.
 */
public class ProfileIntroFragment extends BaseFragment {

    /**
     * Page images by position 0 to 2; each resource array must have as many entries as getCount
     * returns, or instantiateItem throws.
     */
    private final int[] imageIds = new int[] {
        R.drawable.profile_maker_intro_1,
        R.drawable.profile_maker_intro_2,
        R.drawable.profile_maker_intro_3
    };
    /**
     * Filled in createView before the adapter is set, because instantiateItem reads them.
     */
    private int[] titleIds;
    private int[] messageIds;
    private ViewPager pager;
    private TextView nextButton;

    /**
     * Does nothing before createView has built the pager. Pages 0 and 1 scroll forward with
     * animation, and page 2, the last, ends the intro.
     */
    private void goNext() {
        if (pager == null) {
            return;
        }
        if (pager.getCurrentItem() < 2) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        } else {
            SharedPreferencesManager.getInstance(currentAccount).setLanvoVioIntroShown(true);
            presentFragment(new LanvoVioFragment(), true);
        }
    }

    /**
     * Last page index reported by the pager or the adapter; 0 until the first report.
     */
    private int currentPage;

    private s9_2 pageIndicator;

    /**
     * Returns early while the button does not exist yet; e.g. currentPage 2 shows the final label,
     * while 0 or 1 shows Next.
     */
    private void updateNextLabel() {
        if (nextButton == null) {
            return;
        }
        if (currentPage >= 2) {
            nextButton.setText(LocaleController.getString(R.string.LanvoVioIntroLetsGo));
        } else {
            nextButton.setText(LocaleController.getString(R.string.LanvoVioIntroNext));
        }
    }

    @Override
    public View createView(Context context) {
        titleIds = new int[] {
            R.string.LanvoVioIntroTitle1,
            R.string.LanvoVioIntroTitle2,
            R.string.LanvoVioIntroTitle3
        };
        messageIds = new int[] {
            R.string.LanvoVioIntroMessage1,
            R.string.LanvoVioIntroMessage2,
            R.string.LanvoVioIntroMessage3
        };
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(false);
        actionBar.setTitle(LocaleController.getString(R.string.LanvoVio));
        actionBar.setTitleColor(Theme.Y1(Theme.P8, getResourceProvider()));
        actionBar.setBackgroundColor(Theme.X1(Theme.s6));
        actionBar.m0(Theme.X1(Theme.K8), false);
        actionBar.l0(Theme.X1(Theme.I8), false);
        actionBar.setCastShadows(false);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void b(int id) {
                // -1 is the id handled here for the back button; it closes the intro without
                // setting the shown flag.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Theme.X1(Theme.s6));

        pager = new ViewPager(context);
        pager.setAdapter(new IntroPagerAdapter());
        // Keeps one page on each side alive, so a swipe to a neighbour shows an already built
        // page.
        pager.setOffscreenPageLimit(1);
        container.addView(pager, LayoutHelper.e(-1, -1.0f));

        // onPageSelected keeps currentPage and the button label in step with swipes as well as
        // with goNext.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pageIndicator.b(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateNextLabel();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Page indicator for the three intro pages, above the button.
        pageIndicator = new s9_2(context, pager, 3);
        container.addView(pageIndicator, LayoutHelper.f(
            41, 5.0f, 81, 0.0f, 0.0f, 0.0f, 88.0f));

        nextButton = new TextView(context);
        nextButton.setBackground(Theme.B1(AndroidUtilities.dp(6.0f), -11491350, -11100714));
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setTypeface(AndroidUtilities.bold());
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        yG.b(nextButton, 0.02f, 1.2f);
        // The earlier call returned early because nextButton was still null; this one sets the
        // first label.
        updateNextLabel();
        nextButton.setOnClickListener(view -> goNext());
        container.addView(nextButton, LayoutHelper.f(-1, 48.0f, 81, 16.0f, 0.0f, 16.0f, 24.0f));

        // getThemeDescriptions reads fragmentView, so it must be set here.
        fragmentView = container;
        return container;
    }

    @Override
    public ArrayList getThemeDescriptions() {
        ArrayList<ThemeDescription> list = new ArrayList<>();
        list.add(new ThemeDescription(fragmentView, ThemeDescription.q, null, null, null, null, Theme.s6));
        list.add(new ThemeDescription(actionBar, ThemeDescription.q, null, null, null, null, Theme.s6));
        list.add(new ThemeDescription(actionBar, ThemeDescription.w, null, null, null, null, Theme.K8));
        return list;
    }

    /**
     * Creates a plain view per page, and each page object is that view itself.
     */
    private class IntroPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Must match the length of the three resource arrays and the page count given to the
            // indicator.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this for the current page, including the first page shown, for which
            // onPageSelected does not fire, so the indicator, currentPage and label are right from
            // the start.
            super.setPrimaryItem(container, position, object);
            pageIndicator.setCurrentPage(position);
            currentPage = position;
            updateNextLabel();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context ctx = container.getContext();
            ImageView image = new ImageView(ctx);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(imageIds[position]);

            TextView title = new TextView(ctx);
            title.setTextColor(Theme.X1(Theme.V6));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
            title.setTypeface(AndroidUtilities.bold());
            title.setGravity(Gravity.CENTER);
            title.setText(LocaleController.getString(titleIds[position]));

            TextView description = new TextView(ctx);
            description.setTextColor(Theme.X1(Theme.N6));
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            description.setTypeface(AndroidUtilities.getTypeface());
            description.setLineSpacing(AndroidUtilities.dpf2(2.0f), 1.1f);
            description.setGravity(Gravity.CENTER);
            description.setText(LocaleController.getString(messageIds[position]));

            FrameLayout wrapper = new FrameLayout(ctx) {
                @Override
                protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                    // Places the children by hand: the image is 76% of the page wide and 38% high,
                    // the title sits 40dp below it, and the description 12dp below the title. E.g.
                    // on a 1080x1920 page at density 1 the image spans x 130 to 950 and y 40 to
                    // 769, and the title starts at y 809.
                    int pageWidth = right - left;
                    int pageHeight = bottom - top;
                    int imageWidth = (int)(pageWidth * 0.76f);
                    int imageLeft = (pageWidth - imageWidth) / 2;
                    int imageTop = AndroidUtilities.dp(40.0f);
                    int imageHeight = (int)(pageHeight * 0.38f);
                    image.layout(imageLeft, imageTop, imageLeft + imageWidth, imageTop + imageHeight);

                    int titleTop = imageTop + imageHeight + AndroidUtilities.dp(40.0f);
                    int textHorizontalMargin = AndroidUtilities.dp(28.0f);
                    int textWidth = pageWidth - textHorizontalMargin * 2;
                    // Both texts are measured again at exactly the text width, 28dp in from each
                    // side, with unlimited height, so their heights are known before they are
                    // placed.
                    title.measure(View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.UNSPECIFIED));
                    description.measure(View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.UNSPECIFIED));

                    int titleLeft = (pageWidth - title.getMeasuredWidth()) / 2;
                    title.layout(titleLeft, titleTop, titleLeft + title.getMeasuredWidth(), titleTop + title.getMeasuredHeight());
                    int meetTop = titleTop + title.getMeasuredHeight() + AndroidUtilities.dp(12.0f);
                    int meetLeft = (pageWidth - description.getMeasuredWidth()) / 2;
                    description.layout(meetLeft, meetTop, meetLeft + description.getMeasuredWidth(), meetTop + description.getMeasuredHeight());
                }
            };
            // These layout params only affect measuring; the final positions come from onLayout
            // above.
            wrapper.addView(image, LayoutHelper.g(-2, -2, 49));
            wrapper.addView(title, LayoutHelper.f(-1, -2.0f, 49, 28.0f, 0.0f, 28.0f, 0.0f));
            wrapper.addView(description, LayoutHelper.f(-1, -2.0f, 49, 28.0f, 0.0f, 28.0f, 0.0f));
            container.addView(wrapper);
            return wrapper;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the wrapper view, so removing it undoes instantiateItem.
            container.removeView((View)object);
        }
    }
}
