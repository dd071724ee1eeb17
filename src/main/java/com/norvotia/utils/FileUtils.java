/*
 * Static file helpers built around one folder under the external storage root, named by
 * STORE_CACHE_PATH. The getDiskCacheDir variants resolve that folder through getExternalCacheDir.
 * They append a caller name or the app's version name and create the directory if it is missing.
 * createFilePath and getStorePath build on getDiskCacheDir. The rest write byte data to a file,
 * read a text file, copy an asset, report free space and extract a ZIP archive. Failures in these
 * are printed rather than thrown.
 */
package com.norvotia.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {

   /**
    * Starts and ends with a slash so it can be joined straight onto the storage root; for example,
    * root "/x" gives "/x/GEOnlineLearning/". It is public and not final, so any assignment changes
    * every path built below.
    */
   public static String STORE_CACHE_PATH  = "/GEOnlineLearning/";
    /**
     * Check if external storage is built-in or removable.
     *
     * @return True if external storage is removable (like an SD card), false
     * otherwise.
     */
    public static boolean isExternalStorageRemovable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return Environment.isExternalStorageRemovable();
        }
        // On API levels below GINGERBREAD the storage is always reported as removable.
        return true;
    }

    /**
     * The context is not read, so this returns the same path as the no-argument overload.
     */
    public static File getExternalCacheDir(Context context) {
        return new File(Environment.getExternalStorageDirectory().getPath() + STORE_CACHE_PATH);
    }

    public static File getExternalCacheDir() {
        return new File(Environment.getExternalStorageDirectory().getPath() + STORE_CACHE_PATH);
    }

    /**
     * 存储业务目录
     * @param context
     * @param uniqueName
     * @return
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // Both branches assign the same path, so the result does not depend on this condition.
        if (Environment.getExternalStorageState()==Environment.MEDIA_MOUNTED||!isExternalStorageRemovable()) {
            cachePath=getExternalCacheDir(context).getPath();
        } else {
            cachePath=getExternalCacheDir(context).getPath();
        }
        // For example, uniqueName "video" gives "<root>/GEOnlineLearning/" + separator + "video".
        // The directory is created if absent, but a failed mkdirs still returns the File.
        File fileDir=new File(cachePath + File.separator + uniqueName);
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }

        return fileDir;
    }


    /**
     * 根据应用版本存储文件
     * @param context
     * @return
     */
    public static File getDiskCacheDir(Context context) {
        String cachePath;
        if (Environment.getExternalStorageState()==Environment.MEDIA_MOUNTED||!isExternalStorageRemovable()) {
            cachePath=getExternalCacheDir(context).getPath();
        } else {
            cachePath=getExternalCacheDir(context).getPath();
        }
        // getAPKVersionName can return null. String concatenation then turns it into the text
        // "null", which becomes the directory name.
        File fileDir=new File(cachePath + File.separator + getAPKVersionName(context));
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }
        return fileDir;
    }



    /**
     *
     * 获取版本名称
     * @param ctx
     * @return
     */
    public static String getAPKVersionName(Context ctx) {
        String versionName = null;
        try {
            String pkName = ctx.getPackageName();
            versionName = ctx.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }
    /**
     * 离线存储路径获取
     * @param context
     * @return
     */
    public static File getDiskOfflineCacheDir(Context context) {
        String cachePath;
        if (Environment.getExternalStorageState()==Environment.MEDIA_MOUNTED||!isExternalStorageRemovable()) {
            cachePath=getExternalCacheDir(context).getPath();
        } else {
            cachePath=getExternalCacheDir(context).getPath();
        }
        // Only a separator is appended, so this is the base cache folder itself, created if
        // absent.
        File fileDir=new File(cachePath + File.separator);
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }

        return fileDir;
    }


    /**
     * 获取当前应用存储目录
     * @param context
     * @param uniqueName
     */
    public static void createFilePath(Context context, String uniqueName) {
        File fileDir=getDiskCacheDir(context,uniqueName);
        // getDiskCacheDir has already tried to create the directory; this repeats the attempt.
        if (!fileDir.exists()){
           fileDir.mkdirs();
        }
    }

    /**
     * 获取当前应用的文件目录
     * @param context
     */
    public static void createFilePath(Context context ) {
        File fileDir=getDiskCacheDir(context);
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }
    }

    /**
     * 获取应用文件存储路径
     * @param context
     * @return
     */
    public static String  getStorePath(Context context  ) {
        File fileDir=getDiskCacheDir(context);
        // Returns an empty string instead of a path when the versioned directory could not be
        // created.
        if (fileDir.exists()){
            return fileDir.getAbsolutePath();
        }
        return "";
    }

    /**
     * 获取当前路径的剩余可用空间
     * @param path
     * @return
     */
    public static long getUsableSpace(File path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return path.getUsableSpace();
        }
        final StatFs stats = new StatFs(path.getPath());
        // The cast to long comes before the multiply, so large volumes do not overflow int. For
        // example, 4096-byte blocks times 1,000,000 available gives 4,096,000,000, above the int
        // maximum.
        return (long) stats.getBlockSize() * stats.getAvailableBlocks();
    }

    /**
     * Check if ExternalCache is available.
     *
     * @return True if ExternalCache is available, false otherwise.
     */
    public static boolean hasExternalCacheDir() {
        // Depends only on the API level; no directory is checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
    /**
     * 写sd卡二进制文件
     */
    public static void writeToSdcard(InputStream inputStream, String dir, String name) {
        FileOutputStream fos = null;
        try {
            if (inputStream != null) {
                File fileDir = new File(dir);
                fileDir.mkdirs();
                // dir and name are joined with no separator, so dir must end with one. "/a/b/"
                // plus "c.bin" gives "/a/b/c.bin", but "/a/b" gives "/a/bc.bin".
                File file = new File(dir + name);
                if (file.exists()) {
                    file.delete();
                }
                fos = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read returns -1. The input stream is not closed
                // here, so the caller still owns it.
                while ((length = inputStream.read(bytes)) != -1) {
                    fos.write(bytes, 0, length);
                }
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is deleted on failure, so callers see either a complete file
            // or none.
            File file = new File(dir + name);
            if (file.exists()) {
                file.delete();
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 写sd卡二进制文件
     */
    public static void writeToSdcard(byte[] b, String dir, String name) {
        FileOutputStream fos = null;
        try {
            // A null or empty array writes nothing and creates neither the directory nor the file.
            if (b != null && b.length > 0) {
                File fileDir = new File(dir);
                fileDir.mkdirs();
                File file = new File(dir + name);
                if (file.exists()) {
                    file.delete();
                }
                fos = new FileOutputStream(file);
                fos.write(b);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            File file = new File(dir + name);
            if (file.exists()) {
                file.delete();
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    public static String readFile(String filePath) {
        File file = new File(filePath);
        String res = "";
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufReader.readLine()) != null) {
                // Every line, including the last, gets "\n" appended, so "a\r\nb" comes back as
                // "a\nb\n". Reading uses the platform default charset.
                sb.append(line).append("\n");
            }

            // res is assigned only after the whole file is read, so any failure returns an empty
            // string rather than partial text.
            res = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return res;
    }

    public static void copyfile(Context context, String assetsFileName, String destFileName) {
        File destFile = new File(destFileName);
        try {
            InputStream is = context.getAssets().open(assetsFileName);
            // An existing destination file is overwritten.
            OutputStream os = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0){
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
            System.out.println("File copied.");
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int unZip(String zipFilePath, String destDirPath) {
        int resultCode= 1;
        // The separator is appended to the path only when it is not already there, so entry names
        // join onto a directory path.
        destDirPath = destDirPath.endsWith("//") ? destDirPath : destDirPath + "//";
        File file = null;
        InputStream is = null;
        OutputStream os = null;
        try (ZipFile zipFile = new ZipFile(new File(zipFilePath))) {
            // The trailing separator makes the prefix test below match only paths inside the
            // destination directory, not a sibling such as "dest2".
            String destCanonicalPath = new File(destDirPath).getCanonicalPath() + File.separator;
            byte[] buf = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                file = new File(destDirPath + entry.getName());
                // An entry whose resolved path leaves the destination, for example "../x", aborts
                // the whole extraction with -1. Entries extracted before it remain on disk.
                if (!file.getCanonicalPath().startsWith(destCanonicalPath)) {
                    throw new IOException("Zip entry outside of " + destDirPath + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    if (!file.getParentFile().exists()) {
                        // Creates missing parent folders, since an archive can list a file before
                        // its directory entry or not list the directory at all.
                        file.getParentFile().mkdirs();
                    }
                    os = new FileOutputStream(file);
                    is = zipFile.getInputStream(entry);
                    int len;
                    while ((len = is.read(buf)) > 0) {
                        os.write(buf, 0, len);
                    }
                    os.close();
                    is.close();
                }
            }
            System.out.println(" 文件解压成功 ");

        } catch (IOException e) {
            // 1 means every entry was extracted and -1 means an IOException stopped the run,
            // including a missing or unreadable archive.
            resultCode=-1;
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return resultCode;
    }
}
