// Stand-in for the host messenger's premium screen: the premium pages in a pager, then one button per plan
// of the account's premium settings.
package org.telegram.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.Premium.OffsetView;

import app.account.PremiumBillingManager;
import app.premium.CreditCardView;
import app.premium.LimitPreviewSheet;
import evvator.Vidofilm.Models.PlanOption;
import evvator.Vidofilm.Models.Premium;
import evvator.Vidofilm.Models.PremiumSettings;
import evvator.Vidofilm.SharedPreferencesManager;

public class PremiumPreviewFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    private LinearLayout plansLayout;

    /**
     * Both type and source are dropped here, while the host messenger's premium screen keeps the
     * source it is opened with.
     */
    public PremiumPreviewFragment(int type, String source) {
        super();
    }

    @Override
    public boolean onFragmentCreate() {
        getNotificationCenter().addObserver(this, NotificationCenter.premiumConfigReceived);
        getNotificationCenter().addObserver(this, NotificationCenter.billingPurchasesUpdated);
        PremiumBillingManager.getInstance().reconnectBilling();
        PremiumBillingManager.getInstance().requestPremiumFlow(currentAccount, PremiumBillingManager.PremiumTrigger.PAGE_OPEN);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        getNotificationCenter().removeObserver(this, NotificationCenter.premiumConfigReceived);
        getNotificationCenter().removeObserver(this, NotificationCenter.billingPurchasesUpdated);
        super.onFragmentDestroy();
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(context.getString(R.string.VidogramPremiumTitle));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        View[] pages = {new LimitPreviewSheet(context, null), new CreditCardView(context, null)};
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (View page : pages) {
                    if (page instanceof OffsetView) {
                        ((OffsetView) page).setOffset(page.getLeft() - pager.getScrollX());
                    }
                }
            }
        });
        content.addView(pager, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 280));

        plansLayout = new LinearLayout(context);
        plansLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(plansLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        fillPlans();

        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        scrollView.addView(content);
        fragmentView = scrollView;
        return fragmentView;
    }

    private void fillPlans() {
        plansLayout.removeAllViews();
        PremiumSettings config = SharedPreferencesManager.getInstance(currentAccount).getPremiumConfig();
        if (config == null || !config.isEnable() || config.getPremiums() == null) {
            return;
        }
        for (Premium premium : config.getPremiums()) {
            if (premium.getPlans() == null || premium.getPremiumType() < 0 || premium.getPremiumType() >= PremiumBillingManager.PlanType.values().length) {
                continue;
            }
            String planName = PremiumBillingManager.getPlanName(PremiumBillingManager.PlanType.values()[premium.getPremiumType()]);
            for (PlanOption plan : premium.getPlans()) {
                TextView button = new TextView(getParentActivity());
                button.setText(planName + " · " + plan.getPlanId());
                button.setTextColor(Theme.getColor("featuredStickers_buttonText"));
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                button.setGravity(Gravity.CENTER);
                button.setBackground(Theme.createSimpleSelectorRoundRectDrawable(AndroidUtilities.dp(8), Theme.getColor("featuredStickers_addButton"), Theme.getColor("actionBarDefaultSelector")));
                button.setOnClickListener(v -> PremiumBillingManager.getInstance().startPurchase(currentAccount, plan));
                plansLayout.addView(button, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48, 16, 8, 16, 8));
            }
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.premiumConfigReceived) {
            if (plansLayout != null) {
                fillPlans();
            }
        } else if (id == NotificationCenter.billingPurchasesUpdated) {
            PremiumBillingManager.getInstance().requestPremiumFlow(currentAccount, PremiumBillingManager.PremiumTrigger.AFTER_BUYING);
        }
    }
}
