/*
 * Gson model for the onboarding dashboard: a progress score, a redirect URL and the list of
 * onboarding tasks. Each OnboardingTask pairs its texts and links with an OnboardingIcon holding
 * status and serial number, and an optional SecondaryTask. The task's helper methods turn that
 * state into a drawable, a completion flag and whether to show the serial number. They pass on the
 * secondary task's fields, giving null when it is absent.
 */
package com.flipkart.seller.networking.responses.home;

import com.flipkart.seller.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnboardingResponse {

    @SerializedName("task_progress_score")
    private int taskProgressScore;

    /**
     * Holds onboarding_task_list as sent, with no filtering by status here, so entries may report
     * isComplete() as true.
     */
    @SerializedName("onboarding_task_list")
    private ArrayList<OnboardingTask> pendingOnboardingTasks;

    @SerializedName("redirect_url")
    private String redirectUrl;

    public ArrayList<OnboardingTask> getPendingOnboardingTasks() {
        return pendingOnboardingTasks;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getTaskProgressScore() {
        return taskProgressScore;
    }

    @Override
    public String toString() {
        return "OnboardingResponse(" +
                "taskProgressScore=" + getTaskProgressScore() +
                ", pendingOnboardingTasks=" + getPendingOnboardingTasks() +
                ", redirectUrl=" + getRedirectUrl() +
                ")";
    }

    public static class OnboardingTask {
        @SerializedName("task_description")
        private String taskDescription;

        @SerializedName("action_link")
        private String actionLink;

        @SerializedName("event_title")
        private String eventTitle;

        @SerializedName("task_key")
        private String taskKey;

        @SerializedName("task_title")
        private String taskTitle;

        @SerializedName("task_state")
        private OnboardingIcon onboardingIcon;

        @SerializedName("secondary_link")
        private SecondaryTask secondaryOnboardingTask;

        public String getActionLink() {
            return actionLink;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public OnboardingIcon getOnboardingIcon() {
            return onboardingIcon;
        }

        /**
         * Maps status to a drawable: null or FAILED gives ic_error, COMPLETED gives ic_done,
         * VERIFYING gives ic_processing, and PENDING falls through to ic_grey_circle. Throws
         * NullPointerException when onboardingIcon is null, unlike isComplete and getSerialNumber,
         * which check for it.
         */
        public int getOnboardingStatusIcon() {
            int statusIcon;
            if (onboardingIcon.getStatus() == null) {
                statusIcon = R.drawable.ic_error;
            } else if (onboardingIcon.getStatus().equals(OnboardingIcon.OnboardingTaskStatus.COMPLETED)) {
                statusIcon = R.drawable.ic_done;
            } else if (onboardingIcon.getStatus().equals(OnboardingIcon.OnboardingTaskStatus.VERIFYING)) {
                statusIcon = R.drawable.ic_processing;
            } else if (onboardingIcon.getStatus().equals(OnboardingIcon.OnboardingTaskStatus.FAILED)) {
                statusIcon = R.drawable.ic_error;
            } else {
                statusIcon = R.drawable.ic_grey_circle;
            }

            return statusIcon;
        }

        /**
         * This and the next two secondary getters return null when no secondary_link was sent, so
         * callers can test the result without first reading the SecondaryTask.
         */
        public String getSecondaryAnanlyticsName() {
            if (null != secondaryOnboardingTask) {
                return secondaryOnboardingTask.getEventTitle();

            }
            return null;
        }

        public String getSecondaryLabel() {
            if (null != secondaryOnboardingTask) {
                return secondaryOnboardingTask.getLabel();

            }
            return null;
        }

        public SecondaryTask getSecondaryOnboardingTask() {
            return secondaryOnboardingTask;
        }

        public String getSecondaryUrl() {
            if (null != secondaryOnboardingTask) {
                return secondaryOnboardingTask.getActionLink();

            }
            return null;
        }

        /**
         * Falls back to 1 when the task has no task_state object. If the state exists but
         * serial_no was absent, null is returned instead.
         */
        public Long getSerialNumber() {
            return onboardingIcon == null ? Long.valueOf(1L) : onboardingIcon.getSerialNo();
        }

        public String getTaskDescription() {
            return taskDescription;
        }

        public String getTaskKey() {
            return taskKey;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        /**
         * False when task_state is missing; otherwise true only for COMPLETED.
         */
        public boolean isComplete() {
            return onboardingIcon != null && onboardingIcon.isComplete();
        }

        /**
         * True when there is no state, no status, or status PENDING; VERIFYING, COMPLETED and
         * FAILED return false. A null status therefore shows both the serial number and the
         * ic_error icon.
         */
        public boolean shouldShowSerialNumber() {
            return onboardingIcon == null || onboardingIcon.getStatus() == null || onboardingIcon.getStatus().equals(OnboardingIcon.OnboardingTaskStatus.PENDING);
        }


        @Override
        public String toString() {
            return "OnboardingResponse.OnboardingTask(" +
                    "taskDescription=" + getTaskDescription() +
                    ", actionLink=" + getActionLink() +
                    ", eventTitle=" + getEventTitle() +
                    ", taskKey=" + getTaskKey() +
                    ", taskTitle=" + getTaskTitle() +
                    ", onboardingIcon=" + getOnboardingIcon() +
                    ", secondaryOnboardingTask=" + getSecondaryOnboardingTask() +
                    ")";
        }
    }
}
