/*
 * Withdrawal history page with a nested entry type; all its fields have getters only.
 */
package com.lanlatra.modules.welfare.bean;

import java.util.List;

/**
 * A page of the withdrawal history (WelfareApi's history), newest first.
 */
public class WithdrawalDetailsBean {
    /**
     * getData returns the list field itself, which is null until filled in.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One withdrawal: its status (0 to 4), Alipay account, time (seconds and as text) and yuan. */
    public static class DataBean {
        private int status;
        private String account;
        private long timestamp;
        private String timeText;
        /**
         * The amount is text, not a number.
         */
        private String money;

        public int getStatus() {
            return status;
        }

        public String getAccount() {
            return account;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getTimeText() {
            return timeText;
        }

        public String getMoney() {
            return money;
        }
    }
}
