/*
 * Gathers what the errand tests share: logging a mobile into the test backend, building an address
 * bean, waiting for and tapping through the time, pay and list dialogs, handing a screen a picked
 * address by event, and searching the backend's orders. Each tap and event is followed by idling
 * the main looper, so the screen's reaction has run before the caller checks anything. nextDialog
 * is keyed on the dialog that was newest before the action, so callers capture that dialog first.
 */
package com.qf.mika_kungfu.view.index.legwork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** What the errand tests share: a logged-in user, two addresses, and the dialogs a person taps through. */
final class LegWorkTestSupport {
    /**
     * Static helpers only; no instance is made.
     */
    private LegWorkTestSupport() {
    }

    /**
     * Preferences are initialised first, then the token and user id the backend issues for this
     * mobile are stored.
     */
    static void logIn(String mobile) {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
    }

    /**
     * place and addr both get the same text; the contact name and phone are the same for every
     * address.
     */
    static AddressBean address(String id, String addr, double lat, double lng) {
        AddressBean a = new AddressBean();
        a.id = id;
        a.place = addr;
        a.addr = addr;
        a.name = "Lan";
        a.mobile = "0901234567";
        a.lat = lat;
        a.lng = lng;
        return a;
    }

    /** Waits for a shown dialog, newer than the given one, that holds the view (not a progress dialog). */
    static Dialog nextDialog(Dialog before, int viewId) {
        // A dialog counts only if it is not null, differs from before, is showing and holds the
        // view; before may be null when no dialog existed yet.
        Await.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != before && d.isShowing() && d.findViewById(viewId) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first slot of the time dialog. */
    static void pickFirstTime(Dialog before) {
        // Confirming without scrolling the pickers takes the first slot.
        tap(nextDialog(before, R.id.picker1), R.id.tvConfirm);
    }

    /** Pays in cash (the only mode) in the pay dialog. */
    static void payCash(Dialog before) {
        tap(nextDialog(before, R.id.recyclerViewPay), R.id.tvPay);
    }

    /** The first child of a list in a dialog (a tip or goods type). */
    static void tapFirstChild(Dialog d, int listId) {
        ViewGroup g = d.findViewById(listId);
        View first = g.getChildAt(0);
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the screen an address as the address book does when one is picked. */
    static void pickAddress(AddressBean a) {
        // The event carries the address as Gson JSON under the select_address key, as the address
        // book sends it.
        MessageEvent picked = new MessageEvent("select_address");
        picked.setText(new Gson().toJson(a));
        EventBus.getDefault().post(picked);
        // Idling runs whatever the screen posts to the main looper on receipt.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean hasOrder(String mobile, String fragment) {
        String json = Backend.json("orders");
        // The whole orders JSON is searched twice: once for the user_id pair built from the
        // mobile, once for the fragment.
        return json.contains("\"user_id\":\"" + Backend.userId(mobile) + "\"") && json.contains(fragment);
    }
}
