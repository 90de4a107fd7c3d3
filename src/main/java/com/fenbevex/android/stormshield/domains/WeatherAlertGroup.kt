package com.fenbevex.android.stormshield.domains

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fenbevex.android.stormshield.App
import com.fenbevex.android.stormshield.R
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * One named group of weather alert types as read from the bundled JSON resource.
 */
class WeatherAlertGroup(
        @SerializedName(value = "items")
        @Expose
        val alerts: List<WeatherAlert> = ArrayList(),

        @SerializedName(value = "group")
        @Expose
        val group: String = "") {

    companion object {

        /**
         * Cached after the first read; an empty result is not cached, so the file is read again
         * next time.
         */
        private var alertGroups = listOf<WeatherAlertGroup>()

        /**
         * Retrieve the list of weather alert types categorized by groups
         *
         * @param context the Android context
         * @return the weather alert groups
         */
        @Throws(IOException::class)
        fun getWeatherAlertGroups(context: Context): List<WeatherAlertGroup> {
            if (alertGroups.isEmpty()) {
                // Parsing happens on the calling thread and the cache is unsynchronized, so
                // concurrent first calls may each read the file.
                alertGroups = readGroupsFromFile(context)
            }

            return alertGroups
        }

        /*
         * A helper method to read the weather alert groups from file
         */
        private fun readGroupsFromFile(context: Context): List<WeatherAlertGroup> {
            // Find the global list of weather alert by groups in the json file
            val inputStream = context.resources.openRawResource(R.raw.weather_alerts)
            // The reader, and the stream under it, are closed after parsing.
            val reader = BufferedReader(InputStreamReader(inputStream))
            val dependencies = App.get().dependencies
            // The file is one object that holds the groups under its "groups" key.
            return reader.use { dependencies.gson.fromJson(it, Items::class.java).items }
        }

        /**
         * Wrapper shape for JSON holding the groups under a "groups" key.
         */
        class Items {
            @SerializedName(value = "groups")
            @Expose
            val items: List<WeatherAlertGroup> = ArrayList()
        }

    }
}
