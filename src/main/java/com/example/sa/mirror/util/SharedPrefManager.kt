package com.example.sa.mirror.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson

/**
 * Instances built with the same fileName read and write the same data.
 */
class SharedPrefManager(val context: Context, fileName: String = "screen_sharing_default") {

    private var sharedPreferences: SharedPreferences

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    init {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    /**
     * Hàm check xem key có tồn tại trong sharePreference hay không
     *
     * @param key The key
     */
    fun contain(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    /**
     * Hàm add callback khi có sự thay đổi dữ liệu trong sharePreference
     *
     * @param onSharedPreferenceChangeListener The onSharedPreferenceChangeListener
     */
    fun setListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // SharedPreferences keeps listeners only weakly, so the caller must hold its own reference
        // or the listener may stop firing.
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    /**
     * Hàm xóa callback khi có sự thay đổi dữ liệu trong sharePreference
     *
     * @param onSharedPreferenceChangeListener The onSharedPreferenceChangeListener
     */
    fun removeListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    /**
     * Hàm lấy dữ liệu kiểu short.
     * Data được lưu dưới dang int
     *
     * @param key        The key
     * @param defaultValue   The default value
     */
    fun getShort(key: String, defaultValue: Short = 0): Short {
        // Stored as an int because SharedPreferences has no short type. Values written by putShort
        // always fit, while a larger int written under the same key wraps: 70000 reads back as
        // 4464.
        return sharedPreferences.getInt(key, defaultValue.toInt()).toShort()
    }

    /**
     * Hàm lấy dữ liệu kiểu int.
     *
     * @param key        The key
     * @param defaultValue   The default value
     */
    fun getInt(key: Int, defaultValue: Int = 0): Int {
        // The Int key is stored under its decimal text, so key 5 shares the entry "5" with
        // getString("5").
        return sharedPreferences.getInt(key.toString(), defaultValue)
    }

    /**
     * Hàm lấy danh sách dữ liệu kiểu int.
     * Mỗi phần tử được nối với nhau bằng dấu ‚‗‚
     *
     * @param key        The key
     */
    fun getListInt(key: String): ArrayList<Int> {
        // A missing key reads as "", which TextUtils.split turns into an empty list. A stored
        // element that is not a valid number throws NumberFormatException.
        val list = TextUtils.split(sharedPreferences.getString(key, ""), "‚‗‚").toList()
        val intList = ArrayList<Int>()
        for (item in list) intList.add(item.toInt())
        return intList
    }

    /**
     * Hàm lấy dữ liệu kiểu long.
     *
     * @param key        The key
     * @param defaultValue   The default value
     */
    fun getLong(key: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    /**
     * Hàm lấy danh sách dữ liệu kiểu long.
     * Mỗi phần tử được nối với nhau bằng dấu ‚‗‚
     *
     * @param key        The key
     */
    fun getListLong(key: String): ArrayList<Long> {
        val list = TextUtils.split(sharedPreferences.getString(key, ""), "‚‗‚").toList()
        val longList = ArrayList<Long>()
        for (item in list) longList.add(item.toLong())
        return longList
    }

    /**
     * Hàm lấy dữ liệu kiểu float.
     *
     * @param key        The key
     */
    fun getFloat(key: String): Float {
        return sharedPreferences.getFloat(key, 0f)
    }

    /**
     * Hàm lấy danh sách dữ liệu kiểu float.
     * Mỗi phần tử được nối với nhau bằng dấu ‚‗‚
     *
     * @param key        The key
     */
    fun getListFloat(key: String): ArrayList<Float> {
        val list: List<String> =
            TextUtils.split(sharedPreferences.getString(key, ""), "‚‗‚").toList()
        val floatList = ArrayList<Float>()
        for (item in list) floatList.add(item.toFloat())
        return floatList
    }

    /**
     * Hàm lấy dữ liệu kiểu double.
     *
     * @param key        The key
     */
    fun getDouble(key: String): Double {
        return getString(key, "0").toDouble()
    }

    /**
     * Hàm lấy danh sách dữ liệu kiểu double.
     * Mỗi phần tử được nối với nhau bằng dấu ‚‗‚
     *
     * @param key        The key
     */
    fun getListDouble(key: String): ArrayList<Double> {
        val list = TextUtils.split(sharedPreferences.getString(key, ""), "‚‗‚").toList()
        val doubleList = ArrayList<Double>()
        for (item in list) doubleList.add(item.toDouble())
        return doubleList
    }

    /**
     * Hàm lấy dữ liệu kiểu String.
     *
     * @param key        The key
     * @param defaultValue   The default value
     */
    fun getString(key: String, defaultValue: String? = null): String {
        // Both a missing key and a null default come back as "".
        return sharedPreferences.getString(key, defaultValue) ?: ""
    }

    /**
     * Hàm lấy danh sách dữ liệu kiểu String.
     * Mỗi phần tử được nối với nhau bằng dấu ‚‗‚
     *
     * @param key        The key
     */
    fun getListString(key: String): ArrayList<String> {
        // An element that contains the separator itself is split into extra elements on read.
        val list = TextUtils.split(sharedPreferences.getString(key, ""), "‚‗‚").toList()
        return ArrayList(list)
    }

    /**
     * Hàm lấy dữ liệu kiểu boolean.
     *
     * @param key        The key
     * @param defaultValue   The default value
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    /**
     * Hàm lấy danh sách dữ liệu kiểu boolean.
     * Data được chuyển sang list string rồi lấy giá trị trong list string
     *
     * @param key        The key
     */
    fun getListBoolean(key: String): ArrayList<Boolean> {
        val values = getListString(key)
        val boolList = ArrayList<Boolean>()

        for (value in values) {
            // Only the exact text "true" gives true. Any other element, including "True", gives
            // false.
            when (value) {
                "true" -> boolList.add(true)
                else -> boolList.add(false)
            }
        }

        return boolList
    }

    /**
     * Hàm lấy danh sách object
     * Mỗi object được chuyển sang json rồi nối với nhau bằng dấu ‚‗‚
     * Resolve json ==> object cần lấy. (ví dụ Gson)
     *
     * @param key        The key
     * @param mClass      The class
     */
    fun getListObject(key: String, mClass: Class<*>): ArrayList<Any> {
        val gson = Gson()
        val jsonObjects = getListString(key)
        val objects = ArrayList<Any>()

        // Every element is parsed as mClass, so the list must have been written from objects of
        // one type.
        for (value in jsonObjects) objects.add(gson.fromJson(value, mClass))
        return objects
    }

    /**
     * Hàm lấy object
     * Object được lưu dưới dạng json
     * Resolve json ==> object cần lấy. (ví dụ Gson)
     *
     * @param key        The key
     * @param classOfT      The class
     */
    fun <T> getObject(key: String, classOfT: Class<T>): T? =
        Gson().fromJson(getString(key), classOfT)


    /**
     * Hàm lưu dữ liệu kiểu short.
     * Convert short ==> 1 int rồi mới lưu vào sharePreference
     *
     * @param key        The key
     * @param value      The short value
     */
    fun putShort(key: String, value: Short) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // disk failure is never reported here.
        sharedPreferences.edit().putInt(key, value.toInt()).apply()
    }

    /**
     * Hàm lưu dữ liệu kiểu int.
     *
     * @param key        The key
     * @param value      The int value
     */
    fun putInt(key: Int, value: Int) {
        sharedPreferences.edit().putInt(key.toString(), value).apply()
    }

    /**
     * Hàm lưu dữ liệu kiểu list int.
     * Mỗi phần tử được nối với nhau bằng dấu ‚‗‚
     *
     * @param key        The key
     * @param intList    The list int
     */
    fun putListInt(key: String, intList: ArrayList<Int>) {
        val list = intList.toTypedArray<Any>()
        // Elements are joined with their toString() text; for example, [1, 2] is stored as "1",
        // the separator, then "2". An empty list is stored as "".
        sharedPreferences.edit().putString(key, TextUtils.join("‚‗‚", list)).apply()
    }

    /**
     * Hàm lưu dữ liệu kiểu long.
     *
     * @param key        The key
     * @param value      The long value
     */
    fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    /**
     * Hàm lưu dữ liệu kiểu list long.
     * Mỗi phần tử được nối với nhau bằng dấu ‚‗‚
     *
     * @param key        The key
     * @param longList   The list long
     */
    fun putListLong(key: String, longList: ArrayList<Long>) {
        val list = longList.toTypedArray<Any>()
        sharedPreferences.edit().putString(key, TextUtils.join("‚‗‚", list)).apply()
    }

    /**
     * Hàm lưu dữ liệu kiểu float.
     *
     * @param key        The key
     * @param value      The float value
     */
    fun putFloat(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    /**
     * Hàm lưu dữ liệu kiểu list float.
     * Mỗi phần tử được nối với nhau bằng dấu ‚‗‚
     *
     * @param key        The key
     * @param floatList   The list float
     */
    fun putListFloat(key: String, floatList: ArrayList<Float>) {
        val list = floatList.toTypedArray<Any>()
        sharedPreferences.edit().putString(key, TextUtils.join("‚‗‚", list)).apply()
    }

    /**
     * Hàm lưu dữ liệu kiểu double.
     *
     * @param key        The key
     * @param value      The double value
     */
    fun putDouble(key: String, value: Double) {
        // Kept as text because SharedPreferences has no double type, so getDouble reads it through
        // getString.
        putString(key, value.toString())
    }

    /**
     * Hàm lưu dữ liệu kiểu list double.
     * Data chuyển sang dạng string và được nối với nhau bằng dấu ‚‗‚
     *
     * @param key        The key
     * @param doubleList   The list double
     */
    fun putListDouble(key: String, doubleList: ArrayList<Double>) {
        val list = doubleList.toTypedArray<Any>()
        sharedPreferences.edit().putString(key, TextUtils.join("‚‗‚", list)).apply()
    }

    /**
     * Hàm lưu dữ liệu kiểu String.
     *
     * @param key        The key
     * @param value      The string value
     */
    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * Hàm lưu dữ liệu kiểu list String.
     * Mỗi phần tử được nối với nhau bằng dấu ‚‗‚
     *
     * @param key        The key
     * @param stringList   The string list
     */
    fun putListString(key: String, stringList: ArrayList<String>) {
        val list = stringList.toTypedArray<Any>()
        sharedPreferences.edit().putString(key, TextUtils.join("‚‗‚", list)).apply()
    }

    /**
     * Hàm lưu dữ liệu kiểu boolean.
     *
     * @param key        The key
     * @param value      The boolean value
     */
    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Hàm lưu dữ liệu kiểu list boolean.
     * Data được chuyển sang list string
     * List Sting ==> string lưu trong sharePreference
     *
     * @param key        The key
     * @param boolList   The list boolean
     */
    fun putListBoolean(key: String, boolList: ArrayList<Boolean>) {
        val list = ArrayList<String>()
        for (value in boolList) {
            if (value) {
                list.add("true")
            } else {
                list.add("false")
            }
        }

        // Written as the exact text "true" or "false", which is what getListBoolean compares
        // against.
        putListString(key, list)
    }

    /**
     * Hàm lưu dữ liệu list object
     * Mỗi object được chuyển sang json rồi nối với nhau bằng dấu ‚‗‚
     * Resolve object ==> json.(ví dụ Gson)
     *
     * @param key        The key
     * @param objArray      The list object
     */
    fun putListObject(key: String, objArray: ArrayList<Any>) {
        val gson = Gson()
        val jsonObjects = ArrayList<String>()
        for (value in objArray) jsonObjects.add(gson.toJson(value))
        // Each object becomes one JSON string. JSON that contains the separator text would split
        // wrongly on read.
        putListString(key, jsonObjects)
    }

    /**
     * Hàm lưu dữ liệu object
     * Resolve object ==> json.(ví dụ Gson)
     *
     * @param key        The key
     * @param obj      The object
     */
    fun putObject(key: String, obj: Any) {
        putString(key, Gson().toJson(obj))
    }

    /**
     * Hàm xóa 1 phần tử của sharePreference theo key
     *
     * @param key        The key
     */
    fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    /**
     * Hàm xóa toàn bộ data của sharePreference
     */
    fun clear() {
        // This removes every key in this file, including keys written by other instances with the
        // same fileName.
        sharedPreferences.edit().clear().apply()
    }
}
