/*
 * Turns page URLs into direct video URLs and hands each result to a GetLink through onSuccess. Two
 * of the lookups only rewrite the host and append a fixed file suffix. The Vimeo lookup fetches
 * the page, reads a player URL from its meta tags, downloads the player response and scans it for
 * video/mp4 entries using the two string helpers. getGag and getVimeo call back on a
 * Dispatchers.Default thread, while getVlipsy calls back on the caller's thread.
 */
package com.example.sa.mirror.activities.browser.util

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jsoup.Jsoup

object LinksManager {

    // Counts the quote-delimited tokens of str that equal word
    internal fun countOccurrences(str: String, word: String): Int {
        // Splitting on quotes makes each quoted value its own token, so a"b"a gives 2 for "a", and
        // a word that never appears gives 0.
        return str.split("\"")
            .groupingBy { it }
            .eachCount()[word] ?: 0
    }

    // Index of the (n + 1)-th occurrence of substr, n being zero-based
    internal fun ordinalIndexOf(str: String, substr: String, n: Int): Int {
        // Each search starts one past the last hit, so overlapping matches count. For "a.b.c", "."
        // and n = 1, pos goes 1 then 3, and 3 is returned. A miss stays -1.
        var pos = str.indexOf(substr)
        var count = n
        while (count-- > 0 && pos != -1)
            pos = str.indexOf(substr, pos + 1)
        return pos
    }

    internal fun timeStampToDate(
        timeStamp: Long,
        format: String = "dd-MMM-yyyy"
    ): String {
        // The timestamp is epoch milliseconds, and month names follow the device's default locale.
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        return formatter.format(Date(timeStamp))
    }

    fun getGag(url: String?, getLink: GetLink?) {
        // The callback therefore runs on a background thread, not the caller's.
        CoroutineScope(Dispatchers.Default).launch {
            val link = url?.replace("9gag.com/gag", "img-9gag-fun.9cache.com/photo")
            getLink?.onSuccess("$link" + "_460sv.mp4")
        }
    }

    fun getVlipsy(url: String?, getLink: GetLink?) {
        val link = url?.replace("vlp.to", "media.vlipsy.com/vlips")
        getLink?.onSuccess("$link" + "/480p.mp4")
    }

    fun getVimeo(url:String?, getLink: GetLink?) {
        // A failed lookup (no url, no connection, an error reply) is reported like a page without
        // a video tag: the callback receives an empty string.
        CoroutineScope(Dispatchers.Default).launch(CoroutineExceptionHandler { _, _ -> getLink?.onSuccess("") }){
        // This is a blocking network fetch and runs on the Default dispatcher.
        val doc = Jsoup.connect(url).get()
        // The last og:video:url tag wins. If there is none, !! throws and the twitter:player tag
        // is tried instead.
        var playerUrl: String =try {
            doc.select("meta[property=\"og:video:url\"]")
                .last()!!
                .attr("content")

        } catch (e:Exception){
            val fallback = try {
                doc.select("meta[name=\"twitter:player\"]")
                    .last()!!
                    .attr("content")
            }catch (ex:Exception){
                getLink?.onSuccess("")
                ""
            }
            e.printStackTrace()
            fallback
        }
        if(playerUrl.isBlank()){
            return@launch
        }

            val connection = URL(playerUrl).openConnection() as HttpURLConnection
            connection.connect()
            val inputStream = connection.inputStream
            val reader = BufferedReader(InputStreamReader(inputStream))
            val builder = StringBuilder()
            var line: String?
            try {
                // Lines are joined without separators, so the whole response becomes one string
                // for the index search below.
                while (reader.readLine().also { line = it } != null) {
                    builder.append(line)
                }
            } finally {
                reader.close()
                connection.disconnect()
            }
            val result = builder.toString()
            val mp4Count = countOccurrences(result, "video/mp4")
            // This stays the result if the response holds no video/mp4 entry.
            var lastMatch:String = playerUrl

            if (mp4Count > 0) {
                for (i in 0 until mp4Count) {
                    // Trace for video/mp4","url":"U","quality":"360p"}. Skipping to just past
                    // "url" and then past the next quote, up to the brace, leaves
                    // :"U","quality":"360p".
                    val videoPosition = ordinalIndexOf(result, "video/mp4", i)
                    val videoData = result.substring(videoPosition )
                    val urlPosition = videoData.indexOf("url") + 1
                    var data = videoData.substring(urlPosition )
                    val valueStart = data.indexOf("\"") + 1
                    val entryEnd = data.indexOf("}")
                    data = data.substring(valueStart, entryEnd)
                    // The first entry mentioning 360p is taken and ends the loop. Otherwise each
                    // entry overwrites lastMatch, so the last one is kept.
                    if (data.contains("360p")) {
                        // The text between the first and second quotes of :"U",... is U.
                        lastMatch =
                            data.substring(
                                data.indexOf("\"") + 1,
                                ordinalIndexOf(data, "\"", 1)
                            )
                        break
                    } else lastMatch =
                        data.substring(data.indexOf("\"") + 1, ordinalIndexOf(data, "\"", 1))
                }
            }
            getLink?.onSuccess(lastMatch)

        }
    }
}
