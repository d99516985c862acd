package com.dorvavo.magclonerbase.purchasing;

import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What a subscription costs per issue and how much it saves against buying each issue at the
 * latest issue's price.
 */
public class SubscriptionPricing {

    /** The amount inside a formatted price such as "£19.99", "19,99 €" or "$1,234.50". */
    private static final Pattern AMOUNT = Pattern.compile("\\d[\\d.,\\s\u00a0]*\\d|\\d");

    /**
     * The subscription's price divided by its number of issues, formatted like its own price
     * ("£19.99" for 12 issues gives "£1.67"); "" when the price is unknown.
     */
    public String getPricePerIssueHuman(SubsInfoAppData subscription, Issue issue, int frequency) {
        // The price counts as unknown when its micros are zero or negative or there is no
        // formatted price to copy the currency from.
        if (subscription == null || subscription.getPriceAmountMicros() <= 0 || subscription.getHumanPrice() == null) {
            return "";
        }
        Matcher m = AMOUNT.matcher(subscription.getHumanPrice());
        if (!m.find()) {
            return "";
        }
        String amount = m.group();
        // An issue count of zero or less is treated as one issue, so the division below never
        // divides by zero.
        int issues = Math.max(1, subscription.getNumberOfIssues(frequency));
        // Micros are millionths of the currency unit: 19,990,000 micros over 12 issues is
        // 19,990,000 / 12,000,000 = 1.665833, rounded half up to 1.67.
        BigDecimal perIssue = BigDecimal.valueOf(subscription.getPriceAmountMicros())
                .divide(BigDecimal.valueOf(1000000L * issues), 2, RoundingMode.HALF_UP);
        // keep the price's own decimal separator: a comma when the last separator is a comma
        // followed by exactly two digits
        int lastComma = amount.lastIndexOf(',');
        // "19,99 €" has its comma three from the end with no dot after it, so it counts as a comma
        // decimal; "$1,234.50" and "1,234" do not.
        boolean commaDecimal = lastComma >= 0 && lastComma == amount.length() - 3 && amount.lastIndexOf('.') < lastComma;
        String formatted = perIssue.toPlainString();
        if (commaDecimal) {
            formatted = formatted.replace('.', ',');
        }
        // Only the matched amount is swapped, so currency symbols and spacing on either side stay
        // as the price had them.
        return subscription.getHumanPrice().substring(0, m.start()) + formatted + subscription.getHumanPrice().substring(m.end());
    }

    /** Percent saved per issue against the issue's price, 0 when either price is unknown or there is no saving. */
    public int getSavingPercent(SubsInfoAppData subscription, Issue issue, int frequency) {
        if (subscription == null || issue == null || issue.getPriceAmountMicros() <= 0 || subscription.getPriceAmountMicros() <= 0) {
            return 0;
        }
        // As in the price text, an issue count of zero or less counts as one.
        double perIssue = subscription.getPriceAmountMicros() / (double) Math.max(1, subscription.getNumberOfIssues(frequency));
        // 19.99 for 12 issues is 1.6658 per issue; against a 2.99 issue that is 100 * (1 - 0.557),
        // about 44.
        long saving = Math.round(100 * (1 - perIssue / issue.getPriceAmountMicros()));
        // A subscription dearer per issue than the issue gives a negative value, returned as 0.
        return (int) Math.max(0, saving);
    }
}
