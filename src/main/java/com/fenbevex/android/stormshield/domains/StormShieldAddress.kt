/*
 * Builds a fresh Address holding only coordinates, city, state and ZIP. Each field comes from the
 * given Address and, where it is null, from parsing that Address's free-text lines. Parsing
 * expects lines shaped like "City, ST 12345": the part before the first comma is the city, and a
 * later part of exactly two words gives the state and a five-digit ZIP. getBestPossibleAddress
 * wraps the same work in an Observable, so it runs only when subscribed.
 */
package com.fenbevex.android.stormshield.domains

import android.location.Address
import io.reactivex.Observable
import java.util.Locale

class StormShieldAddress {

    companion object Factory {

        /*
		 * Try and return the best possible address
		 */
        fun bestPossibleAddress(address: Address): Address {
            // Each fallback re-parses all address lines, so city, state and ZIP can come from
            // different sources when only some fields are null.
            val city = address.locality ?: cityBest(address)
            val state = address.adminArea ?: stateBest(address)
            val zip = address.postalCode ?: zipBest(address)
            val latitude = address.latitude
            val longitude = address.longitude

            // The result uses the device locale rather than the source address's, and copies no
            // address lines.
            return Address(Locale.getDefault()).apply {
                this.latitude = latitude
                this.longitude = longitude
                adminArea = state
                locality = city
                postalCode = zip
            }
        }

        /**
         * Every line is parsed and a later valid line overwrites an earlier one, so the last valid
         * line wins; maxAddressLineIndex is -1 when there are no lines, which yields null.
         */
        private fun parsedAddressBest(address: Address): ParsedAddressLine? {
            var parsed: ParsedAddressLine? = null
            val maxLines = address.maxAddressLineIndex
            if (maxLines >= 0) {
                (0..maxLines).forEach { i ->
                    val addressLine = address.getAddressLine(i)
                    val parsedAddressLine = ParsedAddressLine(addressLine)
                    if (parsedAddressLine.valid) {
                        parsed = parsedAddressLine
                    }
                }
            }

            return parsed
        }

        private fun cityBest(address: Address): String? {
            return parsedAddressBest(address)?.city
        }

        private fun stateBest(address: Address): String? {
            return parsedAddressBest(address)?.state
        }

        private fun zipBest(address: Address): String? {
            return parsedAddressBest(address)?.zip
        }

        fun getBestPossibleAddress(address: Address): Observable<Address>  {
            return Observable.fromCallable {
               bestPossibleAddress(address)
            }
        }

        class ParsedAddressLine(addressLine: String) {

            /**
             * Computed from city and state only, so a missing ZIP does not make a line invalid.
             */
            var valid: Boolean = false
                get() = city != null && state != null

            var city: String? = null
            var state: String? = null
            var zip: String? = null

            init {
                // The first comma separated part is the city, the others hold state and zip.
                addressLine.split(",").forEachIndexed { i, s ->
                    when(i) {
                        0 -> {
                            city = s
                        }
                        else -> {
                            // State and zip
                            val trim = s.trim()
                            val split = trim.split("\\s+".toRegex())
                            // Example: "Springfield, IL 62704" splits into "Springfield" and " IL
                            // 62704", which trims and splits on whitespace into two tokens, giving
                            // state IL and zip 62704. "Springfield, IL" yields one token, leaving
                            // state null and the line invalid.
                            if (split.size == 2) {
                                split.forEachIndexed { i, s ->
                                    when(i) {
                                        0 -> {
                                            // State
                                            state = s
                                        }
                                        1 -> {
                                            // Zip
                                            if (s.matches(Regex("\\d{5}"))) {
                                                zip = s
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
