/*
 * Groups file extensions by kind as arrays of strings without a leading dot, mostly lower case;
 * FileType takes several of these arrays as its matching sets. The lists overlap: ogg, webm, rm,
 * wm and m4p are in both VIDEO and AUDIO, yuv is in both VIDEO and IMAGE, and the web page
 * extensions are in both WEB_PAGE and DOC. Some arrays repeat an entry, such as gtp in AUDIO and
 * bmp, dng, psd, tif and tiff in IMAGE. Because matching is case-insensitive, a repeated entry
 * does not change any result.
 */
package com.example.sa.mirror.activities.browser.common;

final class Extensions {

    private Extensions() {
        /* Hidden constructor */
    }

    /**
     * Backs FileType.VIDEO; detect checks VIDEO before AUDIO, so shared entries such as ogg and
     * webm come out as video.
     */
    public static final String[] VIDEO = new String[] { "webm", "mkv", "flv", "vob", "ogv", "ogg", "drc",
            "gifv", "mng", "avi", "mov", "qt", "wmv", "yuv", "rm", "rmvb", "asf", "mp4", "m4p",
            "m4v", "mpg", "mpg4", "mp2", "mp2v", "mpeg", "mpe", "mpv", "m2v", "svi", "3gp", "3gpp",
            "3g2", "mxf", "roq", "nsv", "f4v", "f4p", "f4a", "f4b", "swf", "aaf", "264", "h264",
            "dvr", "avc", "trp", "ts", "tp", "dv", "mv4", "wtv", "mms", "wm", "cavs", "m2ts", "mod", "mts" };

    /**
     * Backs FileType.AUDIO; the entries it shares with VIDEO never reach AUDIO through
     * FileType.detect.
     */
    public static final String[] AUDIO = new String[] { "aa", "aac", "aax", "aiff", "au", "flac", "fla",
            "m4a", "m4b", "mp3", "ogg", "oga", "ra", "rm", "wav", "wma", "webm", "cda", "amr", "mka",
            "mp4a", "m4r", "m4p", "mp4b", "mpa", "m2a", "wm", "aif", "iff", "mid", "gp5", "gp4",
            "gp3", "gtp", "ac3", "caf", "sf2", "sfark", "voc", "weba", "gtp" };

    public static final String[] PLAYLIST = new String[] { "asx", "kpl", "m3u", "m3u8", "pla", "aimppl",
            "plc", "pls", "smil", "vlc", "wpl", "xspf", "zpl", "vpl", "m3a", "mpcpl", "m4u" };

    /**
     * Backs FileType.IMAGE; yuv is matched by VIDEO first in detect.
     */
    public static final String[] IMAGE = new String[] { "jpg", "jpeg", "jpe", "jp2", "jpx", "jpm", "jpg2",
            "png", "bmp", "psd", "gif", "pspimage", "tif", "tiff", "ico", "icon", "xpm", "dt2",
            "pjpeg", "yuv", "pict", "vga", "dng", "cbm", "img", "j2c", "dds", "tga", "thm", "3rf",
            "arw", "bmp", "cr2", "crw", "dcr", "dng", "eps", "erf", "heic", "icns", "mos", "mrw",
            "nef", "odd", "orf", "pef", "ppm", "ps", "psd", "raf", "raw", "svg", "svgz", "tif", "tiff",
            "webp", "x3f", "xcf", "xps" };

    /**
     * Backs FileType.GENERIC. detect skips GENERIC, and DOC already holds all of these, so they
     * come out as DOC.
     */
    public static final String[] WEB_PAGE = new String[] { "asp", "aspx", "axd", "asmx", "ashx",
            "html", "htm", "xhtml", "jhtml", "shtml", "jsp", "jspx", "php", "php4", "php3", "phtml"	};

    public static final String[] CSS = new String[] { "css" };

	/**
	 * Combines the CSS, JS, COMPRESSED, EXCEL, PPT, XML, APK, JAR, TXT, EXECUTABLE, FONT and
	 * PLAYLIST entries into one list.
	 */
	public static final String[] OTHERS = new String[] { "css", "js", "7z", "zip", "gzip", "gz", "rar",
			"deb", "pkg", "rpm", "sit", "sitx", "zipx", "cab", "dar", "war", "tar.gz", "tgz", "tar.Z",
			"tar.bz2", "tbz2", "xls", "xlt", "xlm", "xlsx", "xlsm", "xltx", "xltm", "ppt", "pot",
			"pps", "pptx", "pptm", "potx", "potm", "ppsx", "ppsm", "sldx", "sldm", "xml", "apk",
			"jar", "txt", "log", "bat", "exe", "msi", "com", "cmd", "woff", "ttf", "eot", "otf",
			"woff2", "fnt", "odttf", "ttc", "cff", "ntf", "fon", "font",
			"asx", "kpl", "m3u", "m3u8", "pla", "aimppl",
			"plc", "pls", "smil", "vlc", "wpl", "xspf", "zpl", "vpl", "m3a", "mpcpl", "m4u" };

	public static final String[] JS = new String[] { "js" };

    /**
     * Compound entries such as tar.gz match only when the caller passes that exact string as the
     * extension.
     */
    public static final String[] COMPRESSED = new String[] { "7z", "zip", "gzip", "gz", "rar", "deb",
            "pkg", "rpm", "sit", "sitx", "zipx", "cab", "dar", "war", "tar.gz", "tgz", "tar.Z",
            "tar.bz2", "tbz2" };
    public static final String[] PDF = new String[] { "pdf" };
    /**
     * Backs FileType.DOC; it also holds pdf, txt and every web page extension, so detect classes
     * html pages and text files as DOC.
     */
    public static final String[] DOC = new String[] { "doc", "dot", "docx", "docm", "dotx", "dotm", "docb",
            "rtf", "abw", "djvu", "html", "lwp", "md", "odt", "pages", "pages.zip", "pdf", "rst",
            "sdw", "tex", "txt", "rtf", "wpd", "wps", "zabw",
            "asp", "aspx", "axd", "asmx", "ashx",
            "html", "htm", "xhtml", "jhtml", "shtml",
            "jsp", "jspx", "php", "php4", "php3", "phtml" };
    public static final String[] EXCEL = new String[] { "xls", "xlt", "xlm", "xlsx", "xlsm", "xltx", "xltm" };
    public static final String[] PPT = new String[] { "ppt", "pot", "pps", "pptx", "pptm", "potx", "potm",
            "ppsx", "ppsm", "sldx", "sldm" };
    public static final String[] XML = new String[] { "xml" };
    public static final String[] APK = new String[] { "apk" };
    public static final String[] JAR = new String[] { "jar" };
    public static final String[] TXT = new String[] { "txt", "log" };
    public static final String[] EXECUTABLE = new String[] { "bat", "exe", "msi", "com", "cmd" };
    public static final String[] FONT = new String[] { "woff", "ttf", "eot", "otf", "woff2", "fnt", "odttf", "ttc",
			"cff", "ntf", "fon", "font" };
}
