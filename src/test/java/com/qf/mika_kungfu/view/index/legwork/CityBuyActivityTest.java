/*
 * Runs the three errand types through the same category screen: for each one it builds the screen
 * with that type, waits for the type's quick tag to load, taps it and presses the order button.
 * The started intent must name the order screen matching the type and carry the tapped tag as
 * inputContent.
 */
package com.qf.mika_kungfu.view.index.legwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Buy, queue or do for me: the type's categories, a quick tag typed in, then the type's order screen. */
@RunWith(AppTestRunner.class)
public class CityBuyActivityTest {

    @Test
    public void eachTypeShowsItsCategoriesAndOpensItsOrderScreen() {
        LegWorkTestSupport.logIn("953000002");
        // Each row holds the help type constant, the order screen class it must open, and a quick
        // tag that exists only for that type.
        Object[][] types = {{CityBuyActivity.HELP_TYPE_BUY, CityBuyMakeOrderActivity.class, "Milk tea"},
                {CityBuyActivity.HELP_TYPE_QUEUE, HelpQueueMakeOrderActivity.class, "Concert tickets"},
                {CityBuyActivity.HELP_TYPE_DO, HelpWorkMakeOrderActivity.class, "Pick up laundry"}};
        for (Object[] t : types) {
            // Casting the Object to int unboxes it, so the int overload of putExtra is used and
            // the screen can read the type as an int extra.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityBuyActivity.class).putExtra("type", (int) t[0]);
            CityBuyActivity screen = Robolectric.buildActivity(CityBuyActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            // Categories come from the backend, so the tag is waited for rather than looked up at
            // once.
            Await.until(() -> ViewTree.findText(root, (String) t[2]) != null);
            ViewTree.findText(root, (String) t[2]).performClick();
            screen.tvMakeOrder.performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) t[1]).getName(), next.getComponent().getClassName());
            // The tapped tag's text ends up as the inputContent extra of the order screen.
            assertEquals(t[2], next.getStringExtra("inputContent"));
        }
    }
}
