/*
 * Declares two shared string constants whose values name on/off settings flags.
 */
package com.fenbevex.android.stormshield.billing.offers;

public interface OfferProvider {

    String NINETY_DAY_TRIAL_ENABLED = "ss_ninety_day_trial_enabled";
    String TRAIL_PERIOD_ENABLED = "ss_trial_period_enabled";

}
