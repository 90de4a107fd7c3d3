/*
 * An immutable set of local forecast values, made either through a fluent Builder or as an
 * all-default instance from empty(). The private constructor copies every field from the Builder
 * once, so a built object does not change when its Builder is later modified and reused.
 */
package com.fenbevex.android.stormshield.network.weather.responses;

public class LocalForecastData {

    /**
     * Callers read these public final fields directly; there are no getters.
     */
    public final String title;
    public final String text;
    public final String abstractText;
    public final String logoUrl;
    public final String callLetters;
    public final String thumbnailUrl;
    public final String videoUrl;
    public final String liveStreamUrl;
    public final int schoolClosingsCount;
    public final String schoolClosingsUrl;

    private LocalForecastData(Builder builder) {
        title = builder.title;
        text = builder.text;
        abstractText = builder.abstractText;
        logoUrl = builder.logoUrl;
        callLetters = builder.callLetters;
        thumbnailUrl = builder.thumbnailUrl;
        videoUrl = builder.videoUrl;
        liveStreamUrl = builder.liveStreamUrl;
        schoolClosingsCount = builder.schoolClosingsCount;
        schoolClosingsUrl = builder.schoolClosingsUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every string field is "" and the count is 0. This gives callers a non-null object when no
     * feed values are available.
     */
    public static LocalForecastData empty() {
        return new Builder().build();
    }

    /**
     * The defaults are empty strings and 0. Each with-method overwrites one field and returns the
     * same Builder for chaining. Passing null replaces the empty default with null, so a built
     * object's string fields can be null.
     */
    public static final class Builder {
        private String title = "";
        private String text = "";
        private String abstractText = "";
        private String logoUrl = "";
        private String callLetters = "";
        private String thumbnailUrl = "";
        private String videoUrl = "";
        private String liveStreamUrl = "";
        private int schoolClosingsCount = 0;
        private String schoolClosingsUrl = "";

        /**
         * Private, so instances can only be obtained through builder() or empty().
         */
        private Builder() {
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withText(String text) {
            this.text = text;
            return this;
        }

        public Builder withAbstractText(String abstractText) {
            this.abstractText = abstractText;
            return this;
        }

        public Builder withLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public Builder withCallLetters(String callLetters) {
            this.callLetters = callLetters;
            return this;
        }

        public Builder withThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder withVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder withLiveStreamUrl(String liveStreamUrl) {
            this.liveStreamUrl = liveStreamUrl;
            return this;
        }

        public Builder withSchoolClosingsCount(int schoolClosingsCount) {
            this.schoolClosingsCount = schoolClosingsCount;
            return this;
        }

        public Builder withSchoolClosingsUrl(String schoolClosingsUrl) {
            this.schoolClosingsUrl = schoolClosingsUrl;
            return this;
        }

        /**
         * Each call makes a new object from the Builder's current values, so one Builder can yield
         * several independent snapshots.
         */
        public LocalForecastData build() {
            return new LocalForecastData(this);
        }
    }
}
