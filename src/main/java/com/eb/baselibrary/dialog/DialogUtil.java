/*
 * Builds every dialog from an AppCompatDialog with one of the library's styles and a layout, using
 * shared helpers: createDialog inflates, contentOf finds the inflated root, setTitle fills or
 * hides the title, and twoButtonDialog wires the default two-button layout. Each public method
 * sets the cancel rules, connects the caller's listener to clicks and to dismissal, and shows the
 * dialog itself. Dialogs from a caller's layout go through showInitDialog, where initView always
 * runs before show. The top panel is a FullScreenDialogFragment.
 */
package com.eb.baselibrary.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.eb.baselibrary.R;
import com.eb.baselibrary.view.FullTopScreenDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * The app's dialogs: two-button and one-button prompts, the privacy prompts, dialogs built from a
 * caller's layout (centred, from the bottom, from the top), the loading dialog and a date picker.
 */
public class DialogUtil {

    /**
     * Two-button prompt: the left button reports cancel(), the right one confirm(); either closes
     * the dialog. onDismiss() follows every close, including back.
     */
    public interface DialogClickLisenter {
        void confirm();

        void cancel();

        void onDismiss();
    }

    /**
     * Privacy prompt: the buttons and the two rule links report with the dialog, which stays open
     * until the listener dismisses it.
     */
    public interface DialogClickLisenterYS {
        void confirm(Dialog dialog);

        void cancel(Dialog dialog);

        void openRule1(Dialog dialog);

        void openRule2(Dialog dialog);

        void onDismiss();
    }

    /**
     * A dialog built from the caller's layout: initView runs with the inflated layout before the
     * dialog shows.
     */
    public interface InitDialogView {
        int getLayoutId();

        void initView(Dialog dialog, View view);

        void onDismiss();
    }

    /**
     * Same contract as InitDialogView, for FullScreenDialogFragment. initView also receives the
     * fragment, so the caller can close it through the fragment, and dialog may be null.
     */
    public interface InitDialogFragmentView {
        int getLayoutId();

        void initView(DialogFragment dialogFragment, Dialog dialog, View view);

        void onDismiss();
    }

    public interface DateCallBack {
        /**
         * The picked date as "yyyy-MM-dd".
         */
        void callBack(String time);
    }

    /**
     * The defaults are the cancel and confirm strings, grey text on the left button and the main
     * colour on the right.
     */
    public static void showDefaultDialog(Activity activity, String title, String msg, DialogClickLisenter lisenter) {
        showDefaultDialog(activity, title, msg, activity.getString(R.string.base_cancel), activity.getString(R.string.base_confirm),
                activity.getResources().getColor(R.color.base_text_gray), activity.getResources().getColor(R.color.main_color), lisenter);
    }

    /**
     * Passes a null title, so the title line is hidden.
     */
    public static void showDefaultDialog(Activity activity, String msg, String leftText, String rightText,
                                         int leftColor, int rightColor, DialogClickLisenter lisenter) {
        showDefaultDialog(activity, null, msg, leftText, rightText, leftColor, rightColor, lisenter);
    }

    /**
     * A null or empty title hides the title line.
     */
    public static void showDefaultDialog(Activity activity, String title, String msg, String leftText, String rightText,
                                         int leftColor, int rightColor, final DialogClickLisenter lisenter) {
        // twoButtonDialog sets the texts and listeners; this method only adds the button colours
        // and the outside-tap rule.
        Dialog dialog = twoButtonDialog(activity, title, msg, leftText, rightText, lisenter);
        View view = contentOf(dialog);
        ((TextView) view.findViewById(R.id.tvCancel)).setTextColor(leftColor);
        ((TextView) view.findViewById(R.id.tvConfirm)).setTextColor(rightColor);
        // Taps outside do nothing, but back still cancels the dialog, which reports only onDismiss
        // and neither button callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The default dialog, not shown yet: the left button reports cancel(), the right one confirm(),
     * each closing it; closing reports onDismiss().
     */
    private static Dialog twoButtonDialog(Activity activity, String title, String msg, String leftText, String rightText,
                                          final DialogClickLisenter lisenter) {
        final Dialog dialog = createDialog(activity, R.style.BaseDialogStyle, R.layout.base_dialog_default);
        View view = contentOf(dialog);
        setTitle(view, title);
        ((TextView) view.findViewById(R.id.tvMsg)).setText(msg);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        tvCancel.setText(leftText);
        tvConfirm.setText(rightText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so cancel() and confirm() are
                // called on a dialog that is already closing.
                dialog.dismiss();
                lisenter.cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                lisenter.confirm();
            }
        });
        // Setting the dismiss listener here means every caller of twoButtonDialog gets onDismiss
        // without wiring it again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                lisenter.onDismiss();
            }
        });
        // Returned unshown, so callers can change the cancel rules before showing it.
        return dialog;
    }

    /**
     * One-button prompt: the button reports confirm() and closes the dialog.
     */
    public static Dialog showOKDialog(Activity activity, String title, String msg, String buttonText, final DialogClickLisenter lisenter) {
        // base_dialog_ok has a single tvOk button in place of the two buttons of the default
        // layout.
        final Dialog dialog = createDialog(activity, R.style.BaseDialogStyle, R.layout.base_dialog_ok);
        View view = contentOf(dialog);
        setTitle(view, title);
        ((TextView) view.findViewById(R.id.tvMsg)).setText(msg);
        TextView tvOk = view.findViewById(R.id.tvOk);
        tvOk.setText(buttonText);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                lisenter.confirm();
            }
        });
        // As with the two-button prompt, back still closes it and reports only onDismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                lisenter.onDismiss();
            }
        });
        dialog.show();
        // Returned after show, so the caller can close it from code.
        return dialog;
    }

    /**
     * First-launch privacy prompt with links to the user agreement (openRule1) and the privacy
     * policy (openRule2). It cannot be cancelled.
     */
    public static void showPrivacyPolicyDialog(Activity activity, final DialogClickLisenterYS lisenter) {
        // Reuses the default two-button layout, with its own title, message and button texts.
        final Dialog dialog = createDialog(activity, R.style.BaseDialogStyle, R.layout.base_dialog_default);
        View view = contentOf(dialog);
        setTitle(view, activity.getString(R.string.base_privacy_title));
        final int linkColor = activity.getResources().getColor(R.color.main_color);
        // The message is followed by the rule1 link, the "and" word and the rule2 link, joined by
        // single spaces. Each link is a span over its own characters only.
        SpannableStringBuilder text = new SpannableStringBuilder(activity.getString(R.string.base_privacy_msg));
        text.append(' ');
        appendLink(text, activity.getString(R.string.base_privacy_rule1), linkColor, new Runnable() {
            @Override
            public void run() {
                lisenter.openRule1(dialog);
            }
        });
        text.append(' ').append(activity.getString(R.string.base_privacy_and)).append(' ');
        appendLink(text, activity.getString(R.string.base_privacy_rule2), linkColor, new Runnable() {
            @Override
            public void run() {
                lisenter.openRule2(dialog);
            }
        });
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        tvMsg.setText(text);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        tvCancel.setText(R.string.base_privacy_disagree);
        tvConfirm.setText(R.string.base_privacy_agree);
        // These buttons do not dismiss. The listener receives the dialog, so it can keep it open
        // or close it.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisenter.cancel(dialog);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisenter.confirm(dialog);
            }
        });
        // setCancelable(false) blocks both back and outside taps, so the dialog closes only when
        // the listener dismisses it.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                lisenter.onDismiss();
            }
        });
        dialog.show();
    }

    /**
     * start is the length before appending. For example, with 10 characters already present, a
     * 4-character link is spanned from 10 to 14.
     */
    private static void appendLink(SpannableStringBuilder text, String link, final int color, final Runnable onClick) {
        int start = text.length();
        text.append(link);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards, such as the space after rule1,
        // out of the link.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }

            // The link is drawn in the given colour without an underline, instead of the default
            // link style.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Shown after the privacy prompt is refused: cancel() (left) means leave the app, confirm()
     * (right) means read the prompt again. It cannot be cancelled.
     */
    public static void showNotPrivacyPolicyDialog(Activity activity, final DialogClickLisenter lisenter) {
        // Reuses twoButtonDialog, so each button closes the dialog before calling the listener.
        Dialog dialog = twoButtonDialog(activity, activity.getString(R.string.base_tip), activity.getString(R.string.base_not_privacy_msg),
                activity.getString(R.string.base_not_privacy_exit), activity.getString(R.string.base_not_privacy_again), lisenter);
        // Unlike showDefaultDialog, neither back nor an outside tap can close it, so the user must
        // pick a button.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Full-width dialog that slides up from the bottom; canceledOnTouchOutside decides whether a
     * tap above it closes it.
     */
    public static Dialog showBottomToTopDialog(Activity activity, boolean canceledOnTouchOutside, InitDialogView initDialogView) {
        // The layout is set before the window is resized. MATCH_PARENT width spans the screen,
        // WRAP_CONTENT height fits the layout, and BOTTOM gravity pins it to the bottom edge.
        Dialog dialog = createDialog(activity, R.style.BaseBottomDialogStyle, initDialogView.getLayoutId());
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        return showInitDialog(dialog, canceledOnTouchOutside, initDialogView);
    }

    /**
     * Like showBottomToTopDialog, but the screen behind is not dimmed.
     */
    public static Dialog showBottomToTopDialogBackgroundTransparent(FragmentActivity activity, boolean canceledOnTouchOutside, InitDialogView initDialogView) {
        Dialog dialog = createDialog(activity, R.style.BaseBottomDialogStyle, initDialogView.getLayoutId());
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Clearing FLAG_DIM_BEHIND turns off the dimming the window would otherwise draw behind
        // the dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return showInitDialog(dialog, canceledOnTouchOutside, initDialogView);
    }

    /**
     * Centred dialog from the caller's layout; a tap outside closes it.
     */
    public static Dialog showViewDialog(Activity activity, InitDialogView initDialogView) {
        return showViewDialog(activity, true, initDialogView);
    }

    public static Dialog showViewDialog(Activity activity, boolean canceledOnTouchOutside, InitDialogView initDialogView) {
        Dialog dialog = createDialog(activity, R.style.BaseDialogStyle, initDialogView.getLayoutId());
        return showInitDialog(dialog, canceledOnTouchOutside, initDialogView);
    }

    /**
     * Shared tail of the caller-layout dialogs: it wires onDismiss, hands initView the dialog and
     * the inflated root, then shows the dialog. Because initView runs before show, the views it
     * fills are ready on the first frame, and it can still change the cancel rule set just above.
     */
    private static Dialog showInitDialog(Dialog dialog, boolean canceledOnTouchOutside, final InitDialogView initDialogView) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                initDialogView.onDismiss();
            }
        });
        initDialogView.initView(dialog, contentOf(dialog));
        dialog.show();
        return dialog;
    }

    /**
     * Full-width panel that slides down from the top, as a DialogFragment shown in fragmentManager.
     */
    public static FullScreenDialogFragment showTopToBottomDialogFragment(Activity activity, FragmentManager fragmentManager,
                                                                         boolean canceledOnTouchOutside, InitDialogFragmentView initDialogFragmentView) {
        // The builder is kept in a field of the fragment, not in its arguments, so it is lost if
        // the system re-creates the fragment; FullScreenDialogFragment then dismisses itself.
        FullScreenDialogFragment fragment = new FullScreenDialogFragment();
        fragment.setInitDialogFragmentView(initDialogFragmentView, canceledOnTouchOutside);
        // show commits a fragment transaction, so the panel appears when the manager runs it, not
        // at return. Every panel uses the same fixed tag.
        fragment.show(fragmentManager, "FullScreenDialogFragment");
        return fragment;
    }

    /**
     * Full-screen loading spinner; back closes it, a tap does not.
     */
    public static FullTopScreenDialog showLoadingViewDialog(Activity activity) {
        FullTopScreenDialog dialog = new FullTopScreenDialog(activity);
        // Back cancels it. The caller keeps the returned dialog to dismiss it when loading ends.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Date picker titled tip that opens on maxDate and offers no later day.
     */
    public static void showMaxDateDialog(Activity activity, long maxDate, String tip, final DateCallBack dateCallBack) {
        // The picker opens on maxDate's day in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(maxDate);
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run 0 to 11, hence month + 1. For example, month 2 and day 5
                // give "...-03-05". Locale.US keeps the digits ASCII whatever the device language.
                dateCallBack.callBack(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The same millisecond value that chose the opening day also caps selection at that day.
        dialog.getDatePicker().setMaxDate(maxDate);
        dialog.setTitle(tip);
        dialog.show();
    }

    /**
     * The style sets the dialog's look. setContentView places the layout in the window's content
     * frame, which contentOf relies on.
     */
    private static Dialog createDialog(Activity activity, int style, int layoutId) {
        Dialog dialog = new AppCompatDialog(activity, style);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /**
     * The root view of the layout set with setContentView.
     */
    private static View contentOf(Dialog dialog) {
        // The layout root is the first child of android.R.id.content, and only after
        // setContentView has run.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return content.getChildAt(0);
    }

    private static void setTitle(View view, String title) {
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        // Visibility is set in both branches, so the layout's own default never decides it.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }
}
