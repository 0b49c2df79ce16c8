/*
 * Stand-in for Helpshift's support SDK (a support service, not rebuilt): it keeps the delegate, the
 * metadata and each FAQ screen opened; a test's own call plays the support desk sending messages.
 */
package com.helpshift.support;

import android.app.Activity;

import com.helpshift.HelpshiftUser;
import com.helpshift.delegate.AuthenticationFailureReason;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Support {
    public static final List<Activity> faqsShown = new CopyOnWriteArrayList<Activity>();
    public static Map<String, Object> metadata;
    private static Delegate delegate;
    private static int notificationCount;

    public interface Delegate {
        void sessionBegan();

        void sessionEnded();

        void newConversationStarted(String message);

        void userRepliedToConversation(String message);

        void conversationEnded();

        void userCompletedCustomerSatisfactionSurvey(int rating, String feedback);

        void didReceiveNotification(int newMessagesCount);

        void displayAttachmentFile(File attachment);

        void authenticationFailed(HelpshiftUser user, AuthenticationFailureReason reason);
    }

    public static void setDelegate(Delegate newDelegate) {
        delegate = newDelegate;
    }

    public static int getNotificationCount() {
        return notificationCount;
    }

    public static void showFAQs(Activity activity) {
        faqsShown.add(activity);
    }

    public static void setMetadata(Map<String, Object> newMetadata) {
        metadata = newMetadata;
    }

    /** The support desk sends messages that the user has not read yet. */
    public static void receiveMessages(int count) {
        notificationCount += count;
        if (delegate != null) {
            delegate.didReceiveNotification(notificationCount);
        }
    }
}
