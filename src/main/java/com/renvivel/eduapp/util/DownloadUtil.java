/*
 * Starts a download for a URL through one of three routes. download picks the route: without
 * Content-Disposition the URL goes to a browser, without a MIME type the in-app DownloadTask saves
 * into the public Downloads folder, and otherwise the system DownloadManager is used.
 * DownloadManager falls back to the browser when the service is missing or rejects the request.
 * The file name comes from the header or the URL and is cleaned and shortened before use. The
 * WebView cookie for the URL is forwarded on both the in-app and the DownloadManager routes.
 */
package com.renvivel.eduapp.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.renvivel.base.util.Logger;
import com.renvivel.base.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

public class DownloadUtil {
    private static final int MAX_FILE_NAME_LENGTH = 120;

    /*

        选择外置/内置下载
     */
    public static void download(final String url, final String contentDisposition, final String mimeType, Activity activity) {
        // An empty URL ends here with a toast, and no route is tried.
        if (TextUtils.isEmpty(url)) {
            Logger.e("DownloadUtil", "download url is empty");
            ToastUtil.show(activity, "下载地址无效");
            return;
        }

        if(TextUtils.isEmpty(contentDisposition)){
            downloadByBrowser(activity, url);
            return;
        }

        // The name is built only once Content-Disposition is present; on the browser route the
        // browser chooses its own name.
        String fileName = buildDownloadFileName(url, contentDisposition, mimeType);
    /*
        外置方法
     */
        String cookie = CookieManager.getInstance().getCookie(url);
        // The cookie is whatever CookieManager holds for this URL and may be null; both routes
        // below skip the Cookie header when it is empty.
        if(TextUtils.isEmpty(mimeType)){
            DownloadUtil.downloadSelf(url, fileName, cookie, activity);
            return;
        }
        doActuallyDownload(activity, url, fileName, cookie, mimeType);
    }

    /*
            内置下载
    */
    public static void downloadSelf(String url, String fileName, String cookie, Context context){
        // The file goes straight into the shared Downloads directory under the cleaned name; a
        // file with the same name is overwritten.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/"+fileName;
        // The argument order matches DownloadTask's constructor: URL, path, cookie.
        DownloadTask downloadTask = new DownloadTask(context, url, filePath, cookie);
        downloadTask.executeOnExecutor();
    }

    /*
    交由浏览器下载
     */
    public static void downloadByBrowser(Activity activity,String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // 没有可处理链接的应用
            ToastUtil.show(activity, "未找到可处理下载链接的应用");
            return;
        }
        // startActivity can still throw after resolveActivity succeeds, so both failures end in a
        // toast rather than a crash.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.e("DownloadUtil", "open browser failed:" + e.getMessage());
            ToastUtil.show(activity, "无法打开下载链接");
        }
    }

    /**
     * Builds a DownloadManager request and hands it to the system service, which saves into the
     * public Downloads folder and shows a notification; if the service is unavailable or enqueue
     * throws, the URL goes to the browser instead.
     */
    private static void doActuallyDownload(Activity activity, String url, String fileName, String cookie, String mimeType) {
        //指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        if (!TextUtils.isEmpty(mimeType)) {
            request.setMimeType(mimeType);
        }
        if (!TextUtils.isEmpty(cookie)) {
            request.addRequestHeader("Cookie", cookie);
        }
        //设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置通知栏的描述
        request.setDescription("正在下载");
        //不允许在计费流量下下载
        request.setAllowedOverMetered(false);
        //允许该记录在下载管理界面可见
        request.setVisibleInDownloadsUi(true);
        //允许漫游时下载
        request.setAllowedOverRoaming(true);
        //允许下载的网路类型
        request.setAllowedNetworkTypes(DownloadManager
                .Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        //设置下载文件保存的路径和文件名
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            Logger.e("DownloadUtil", "download manager unavailable");
            downloadByBrowser(activity, url);
            return;
        }
        try {
            //添加一个下载任务
            long downloadId = downloadManager.enqueue(request);
            Logger.d("downloadId:{}", String.valueOf(downloadId));
        } catch (IllegalArgumentException | SecurityException e) {
            Logger.e("DownloadUtil", "download enqueue failed:" + e.getMessage());
            downloadByBrowser(activity, url);
        }
    }

    /**
     * Lower-cases Build.MANUFACTURER with the default locale, and returns "unknown" when it is
     * null or empty.
     */
    public static String getPhoneBrand() {
        String brand = Build.MANUFACTURER;
        if (brand == null || brand.isEmpty()) {
            return "unknown";
        }
        return brand.toLowerCase();
    }

    /**
     * The steps run in this order: name from the header, then URLUtil.guessFileName from the URL
     * and MIME type, then character cleanup, then the literal "download" if cleanup left nothing,
     * then length trimming. Example: attachment; filename="a/b.pdf" gives a/b.pdf, which is
     * cleaned to a_b.pdf.
     */
    private static String buildDownloadFileName(String url, String contentDisposition, String mimeType) {
        String fileName = extractFileName(contentDisposition);
        if (TextUtils.isEmpty(fileName)) {
            fileName = URLUtil.guessFileName(url, null, mimeType);
        }
        fileName = sanitizeFileName(fileName);
        if (TextUtils.isEmpty(fileName)) {
            fileName = "download";
        }
        return trimFileName(fileName);
    }

    private static String extractFileName(String contentDisposition) {
        if (TextUtils.isEmpty(contentDisposition)) {
            return "";
        }
        String disposition = contentDisposition.trim();
        String lower = disposition.toLowerCase(Locale.ROOT);
        // filename*= is checked first, so an encoded name wins over a plain filename= in the same
        // header.
        int filenameStarIndex = lower.indexOf("filename*=");
        if (filenameStarIndex >= 0) {
            String value = disposition.substring(filenameStarIndex + "filename*=".length()).trim();
            int end = value.indexOf(';');
            if (end >= 0) {
                value = value.substring(0, end);
            }
            value = value.replace("\"", "").trim();
            // Drops the charset and language prefix: UTF-8''my%20notes.pdf becomes my%20notes.pdf,
            // which decodes to my notes.pdf. URLDecoder also turns + into a space.
            int languageSep = value.indexOf("''");
            if (languageSep >= 0) {
                value = value.substring(languageSep + 2);
            }
            try {
                return URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                Logger.e("DownloadUtil", "decode filename failed:" + e.getMessage());
                // On a malformed percent sequence the still-encoded value is used as the name.
                return value;
            }
        }

        int filenameIndex = lower.indexOf("filename=");
        if (filenameIndex >= 0) {
            String value = disposition.substring(filenameIndex + "filename=".length()).trim();
            int end = value.indexOf(';');
            if (end >= 0) {
                value = value.substring(0, end);
            }
            return value.replace("\"", "").trim();
        }

        // With neither parameter present, the whole header minus quotes becomes the name; a bare
        // attachment yields the name attachment.
        return disposition.replace("\"", "").trim();
    }

    private static String sanitizeFileName(String fileName) {
        // Replaces backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
        // pipe and control characters with an underscore. It then collapses runs of whitespace to
        // one space and trims, so a name made only of spaces becomes empty.
        String sanitized = fileName.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
        sanitized = sanitized.replaceAll("\\s+", " ").trim();
        return sanitized;
    }

    /**
     * Caps names at 120 characters while keeping a short extension. An extension counts only if
     * its dot is not the first character and lies within the last 15 characters. Example: a
     * 130-character name ending in .pdf has its dot at 126, keeps .pdf, cuts the base to 116
     * characters and returns 120; a name without such a dot is simply cut to 120.
     */
    private static String trimFileName(String fileName) {
        if (fileName.length() <= MAX_FILE_NAME_LENGTH) {
            return fileName;
        }
        int extensionIndex = fileName.lastIndexOf('.');
        String extension = "";
        if (extensionIndex > 0 && extensionIndex >= fileName.length() - 15) {
            extension = fileName.substring(extensionIndex);
        }
        int maxBaseLength = MAX_FILE_NAME_LENGTH - extension.length();
        if (maxBaseLength <= 0) {
            return fileName.substring(0, MAX_FILE_NAME_LENGTH);
        }
        String base = extension.isEmpty() ? fileName : fileName.substring(0, extensionIndex);
        return base.substring(0, Math.min(base.length(), maxBaseLength)) + extension;
    }
}
