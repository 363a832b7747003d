/*
 * Walks the help screens in order: topic, sub-topic, question list, then the answer screen, whose
 * article text is compared. Each screen is built from the intent the previous one started,
 * obtained through tapRow. The sub-topic's intent must carry its id as the string "12".
 */
package com.qf.mika_kungfu.view.personal.question;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Help: topic, sub-topic, question list, then the answer. */
@RunWith(AppTestRunner.class)
public class HelpQuestionActivityTest {

    /** Taps the list row showing this text once it is there; returns the screen it starts. */
    private static Intent tapRow(Activity screen, String text) {
        // Waits for the text in the decor view, then taps the row ViewTree.row finds for it. It
        // returns the intent Robolectric recorded as next started; that call removes it from the
        // queue, so each intent is read once.
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, text) != null);
        ViewTree.row(ViewTree.findText(root, text)).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aQuestionIsFoundThroughItsTopicsAndAnswered() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        HelpQuestionActivity help = Robolectric.buildActivity(HelpQuestionActivity.class).setup().get();
        Intent children = tapRow(help, "Orders");
        QuestionChildrenActivity topic = Robolectric.buildActivity(QuestionChildrenActivity.class, children).setup().get();
        Intent questions = tapRow(topic, "Refunds");
        assertEquals("12", questions.getStringExtra("id"));
        QuestionListActivity list = Robolectric.buildActivity(QuestionListActivity.class, questions).setup().get();
        Intent answer = tapRow(list, "How long does a refund take?");
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, answer).setup().get();
        // The article text arrives after setup, so the wait is for non-empty text before its exact
        // value is compared.
        Await.until(() -> detail.tvArticleContent.getText().length() > 0);
        assertEquals("Refunds reach your balance within one day.", detail.tvArticleContent.getText().toString());
    }
}
