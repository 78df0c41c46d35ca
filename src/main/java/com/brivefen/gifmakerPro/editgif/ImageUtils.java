/*
 * Turns a batch of images, a range of a video or an animated GIF into numbered PNG frame files in
 * one folder on external storage. Their paths and counts are kept in static fields that other
 * screens read. Each of the three producers starts a new frame list or extends the current one,
 * and saves frames one by one through SaveImage. Along the way it sends FIRST, REFRESH and LAST
 * broadcasts so that listeners can show the first frame, redraw as frames arrive and finish. The
 * image and video loops read isImageProcessing after each frame and stop once it is true.
 */
package com.brivefen.gifmakerPro.editgif;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.brivefen.gifmakerPro.animatedgifs.decoder.GifDecoder;
import com.brivefen.gifmakerPro.utils.AppGlobalContext;
import com.brivefen.gifmakerPro.utils.AppSharedPrefreance;
import com.brivefen.gifmakerPro.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class ImageUtils {

    /**
     * Absolute paths of the saved frames in frame order; the adapter's remove control changes this
     * same list.
     */
    public static  ArrayList<String> imageUris;
    /**
     * Set only by the GIF producer, from the decoder's delay for the frame at index 1.
     */
    public static  int frameRate;
    private static String TAG = "ImageUtils";
    /**
     * Units differ by producer: a count of images for processImages, whole seconds up to the end
     * of the range for the video.
     */
    public static  int totalTime;
    /**
     * A countdown from totalTime in the same units; the GIF producer leaves it untouched.
     */
    public static int progressTime;
    /**
     * When true, the image and video loops stop after the frame in progress; nothing in this class
     * sets it.
     */
    public static boolean isImageProcessing =false;
    /**
     * Reset to 0 whenever a fresh list starts; only the video producer sets it, to the size of the
     * last frame it saved.
     */
    public static int maxWidth = 0;
    public static int maxHeight = 0;
    /**
     * When a producer finishes normally, this equals the number of entries in imageUris.
     */
    public static  int numberofFrames;


    /**
     * With edit false the frame list is replaced; with edit true the new images are appended and
     * numberofFrames grows by the batch size, until the end sets it to the frames saved. FIRST is
     * broadcast only for the first image of a fresh run, REFRESH after every other image, and LAST
     * at the end.
     */
    public static  void processImages(ArrayList<String> slectedimageUris, boolean edit){
        try{
            if (!edit) {
                numberofFrames = 0;
                maxWidth = 0;
                maxHeight = 0;
                imageUris.clear();
                totalTime = 0;
                numberofFrames = slectedimageUris.size();
            }else{
                numberofFrames = numberofFrames + slectedimageUris.size();
            }
            totalTime = slectedimageUris.size();

            for (int i = 0; i < slectedimageUris.size(); i++) {
                String imageUri = slectedimageUris.get(i);
                Bitmap  bitmap = null;
                File myFile = new File(imageUri);
                // Sizes are in whole kilobytes, so a 256,000 byte file counts as 250 and is
                // decoded directly, while 257,024 bytes counts as 251 and is compressed.
                try {
                    // Images larger than 250 KB are compressed before use
                    if (myFile != null && (myFile.length()/1024) > 250) {
                        bitmap = AppUtils.compressImage(myFile.getAbsolutePath(),i);
                    } else {
                        bitmap =  MediaStore.Images.Media.getBitmap(AppGlobalContext.getContext()
                                .getContentResolver(), Uri.parse("file://"+imageUri));
                    }
                    // Each side is halved, for example 1200 by 800 becomes 600 by 400; a null
                    // bitmap from decoding throws here and is caught below.
                    bitmap  = ThumbnailUtils.extractThumbnail(bitmap,bitmap.getWidth() / 2,bitmap.getHeight() / 2);
                } catch (Exception e) {
                    // An image that fails to decode or resize is left out, and the rest go on.
                    e.printStackTrace();
                    continue;
                }
                String imagePath = "";
                // A fresh run names each file by its position in the batch, so an image skipped
                // above leaves a gap, such as Image0 followed by Image2.
                if (!edit)
                    imagePath  = SaveImage(bitmap,i);
                else {
                    // The first index whose file is no kept frame, so no kept frame is overwritten.
                    int index = imageUris.size();
                    // Example: kept frames Image0 and Image2 give a list size of 2; Image2 is
                    // taken, so the new frame is saved as Image3.
                    while (imageUris.contains(new File(Environment.getExternalStorageDirectory() + "/BrivefenGIFMaker/", "Image" + index + ".png").getAbsolutePath()))
                        index++;
                    imagePath  = SaveImage(bitmap,index);
                }

                // SaveImage returns null when writing fails, and that null is added as it is.
                imageUris.add(imagePath);
                // Example: with 5 images, progressTime reads 5, 4, 3, 2, 1 after images 0 to 4.
                progressTime = totalTime -i;
                Log.d(TAG, "processImages: totalTime == "+totalTime+"=="+"progressTime=="+progressTime);
                if(i ==0 && !edit){
                    Intent intent = new Intent("FIRST_IMAGE_BROADCAST_ACTION");
                    AppGlobalContext.getContext().sendBroadcast(intent);

                }else{
                    Intent intent = new Intent("REFRESH_IMAGE_BROADCAST_ACTION");
                    AppGlobalContext.getContext().sendBroadcast(intent);
                }

                // The check comes after the frame is saved and announced, so a stop keeps that
                // frame and still reaches the LAST broadcast.
                if (isImageProcessing == true)
                    break;
            }
            // The count is replaced by the number of frames actually saved.
            numberofFrames = imageUris.size();
            Intent intent = new Intent("LAST_IMAGE_BROADCAST_ACTION");
            AppGlobalContext.getContext().sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a PNG named by index, creating the folder when it is absent, and
     * overwrites any earlier file of that index. Returns the absolute path, or null if creating or
     * writing the file fails.
     */
    private static String SaveImage(Bitmap finalBitmap , int i) {

        String root = Environment.getExternalStorageDirectory() + "/BrivefenGIFMaker/";
        File myDir = new File(root);

        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        String fname = "Image" + i + ".png";
        File file = new File(root, fname);
        String path = null;
        try {
            file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Grabs one frame every 150 ms from startMillSeconds up to the earlier of endMillSeconds and
     * the video length. Each frame is scaled to a size chosen from the estimated file size of the
     * range. The list is cleared even when the range is rejected, and in that case no broadcast is
     * sent.
     */
    public static void GetFramesFromVideo(String path, long startMillSeconds,long endMillSeconds) {

        numberofFrames = 0;
        maxWidth = 0;
        maxHeight = 0;
        imageUris.clear();
        int periodMillSeconds = 150;
        if (startMillSeconds >= 0 && endMillSeconds > 0 && endMillSeconds > startMillSeconds) {
            FFmpegMediaMetadataRetriever mediaMetadataRetriever = new FFmpegMediaMetadataRetriever();
            try {
                long maxDur = endMillSeconds -  startMillSeconds ;
                // Example: a range of 0 to 3000 ms gives 20. This count chooses the scaling below
                // and caps how many frames are saved.
                numberofFrames = (int) maxDur /periodMillSeconds;
                mediaMetadataRetriever.setDataSource(path);

                String durationStr = mediaMetadataRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION);
                int videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                // Whole megabytes by integer division, so any file under 1 MB counts as 0 and its
                // estimate is 0.
                int fileSize = (int) new File(path).length() / (1024 * 1024);
                long duration =  Long.parseLong(durationStr);
                // Example: a 30 MB file lasting 60000 ms gives 30 / 60 = 0.5 MB per second. A
                // 10000 ms range then estimates 10 * 0.5 = 5 MB, which selects the halving branch
                // below.
                float fileSizeForSec = (float) fileSize / (duration/1000);

                // Estimated size in MB of the selected range
                float slectedFileSize = ((int)maxDur / 1000) *  fileSizeForSec;
                AppSharedPrefreance.saveIntPrefernce("SELECTED_FILE_SIZE", (int)slectedFileSize);

                long minDuration = Math.min(duration, endMillSeconds);
                totalTime  = (int) (minDuration/1000);

                // These hold the full size taken before the two-thirds reduction. So a range
                // estimated at 3 MB or less, with at most 100 frames, is saved at the full video
                // size.
                int bitmapWidth = videoWidth;
                int bitmapHeight = videoHeight;


                // Example: 1920 by 1080 passes this test and becomes 1280 by 720, and the
                // divisions below start from that reduced size.
                if (videoHeight >= 640 || videoWidth >= 480){
                    videoHeight = (videoHeight * 2) / 3;
                    videoWidth  = (videoWidth * 2) / 3;
                }

                // The larger the selected range, the more the frames are scaled down
                if ((int)slectedFileSize <= 3) {
                    if (numberofFrames > 100){
                        bitmapHeight = (videoHeight * 2) / 3;
                        bitmapWidth  = (videoWidth * 2) / 3;
                    }

                }else if((int)slectedFileSize <= 5) {
                    bitmapHeight = videoHeight / 2;
                    bitmapWidth  = videoWidth / 2;
                }
                else if((int)slectedFileSize <= 7){
                    if (numberofFrames < 100){
                        bitmapHeight = videoHeight / 2;
                        bitmapWidth  = videoWidth / 2;
                    }else{
                        bitmapHeight = videoHeight / 3;
                        bitmapWidth =  videoWidth / 3;
                    }
                }
                else if((int)slectedFileSize <= 9){
                    if (numberofFrames < 100){
                        bitmapHeight = videoHeight / 2;
                        bitmapWidth  = videoWidth / 2;
                    }else{
                        bitmapHeight = videoHeight / 4;
                        bitmapWidth =  videoWidth / 4;
                    }
                }
                else if((int)slectedFileSize <= 15){
                    bitmapHeight = videoHeight / 8;
                    bitmapWidth  = videoWidth/ 8;
                }else if((int)slectedFileSize <= 20){
                    bitmapHeight = videoHeight / 10;
                    bitmapWidth =  videoWidth / 10;
                }else{
                    bitmapHeight = videoHeight / 15;
                    bitmapWidth =  videoWidth / 15;
                }
                int i = 0;
                // The bound adds one millisecond, so a frame exactly at minDuration is still
                // taken; 0 to 3000 ms visits 0, 150 and so on up to 3000, which is 21 times.
                for (long time = startMillSeconds; time<= minDuration+1; time += periodMillSeconds) {
                    Log.d(TAG, "GetFramesFromVideo: time=="+time+"=="+"minDuration"+" frame at=="+1000 * time);
                    // Seconds are counted from the video start, not the range start, so a range
                    // from 10 s in a clip ending at 20 s starts at 10.
                    progressTime = (int) (totalTime - (time/1000));

                    // The retriever takes microseconds, hence the factor of 1000. The closest frame
                    // is taken rather than the nearest sync frame.
                    Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime((1000 * time), FFmpegMediaMetadataRetriever.OPTION_CLOSEST);
                    if(bitmap != null) {
                        Matrix matrix = new Matrix();
                        // Width and height have separate ratios, so each frame is stretched to
                        // exactly the chosen size even when its proportions differ.
                        float scaleWidth = ((float)bitmapWidth) / bitmap.getWidth();
                        float scaleHeight = ((float)bitmapHeight) / bitmap.getHeight();
                        matrix.postScale(scaleWidth, scaleHeight);
                        bitmap =  Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                        // i advances only for saved frames, so the file numbers stay without gaps
                        // when a grab returns null.
                        if (imageUris.size() <= numberofFrames){
                            String imagePath = SaveImage(bitmap,i);
                            maxWidth  = bitmap.getWidth();
                            maxHeight = bitmap.getHeight();
                            imageUris.add(imagePath);
                            i++;
                        }
                    }
                    // The first step sends FIRST and then REFRESH as well, and both are sent even
                    // when no frame was obtained.
                    if(time == startMillSeconds){
                        Intent intent = new Intent("FIRST_IMAGE_BROADCAST_ACTION");
                        AppGlobalContext.getContext()
                                .sendBroadcast(intent);
                    }
                    Intent intent = new Intent("REFRESH_IMAGE_BROADCAST_ACTION");
                    AppGlobalContext.getContext().sendBroadcast(intent);

                    if (isImageProcessing)
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The estimate is replaced by the number of frames actually saved. LAST is sent
                // and the retriever released also when the video could not be read.
                numberofFrames = imageUris.size();
                Intent intent = new Intent("LAST_IMAGE_BROADCAST_ACTION");
                AppGlobalContext.getContext().sendBroadcast(intent);
                mediaMetadataRetriever.release();
            }
        }
    }

    /**
     * Decodes every frame of the GIF at path, saves them as Image0, Image1 and so on, and makes
     * them the new frame list. It reads no stop flag and leaves maxWidth and maxHeight at 0.
     */
    public static void GetFramesFromGif(Context context, String path){
        try{
            numberofFrames = 0;
            maxWidth = 0;
            maxHeight = 0;
            imageUris.clear();
            totalTime = 0;
            FileInputStream inputStream = new FileInputStream(path);
            GifDecoder gifDecoder =  new GifDecoder();
            gifDecoder.read(inputStream);
            numberofFrames = gifDecoder.getFrameCount();
            frameRate = gifDecoder.getDelay(1);
            for (int i =0; i < numberofFrames; i++ ){
                String imagePath = SaveImage(gifDecoder.getFrame(i),i);
                imageUris.add(imagePath);
                if(i ==0){
                    Intent intent = new Intent("FIRST_IMAGE_BROADCAST_ACTION");
                    AppGlobalContext.getContext()
                            .sendBroadcast(intent);
                }else{
                    Intent intent = new Intent("REFRESH_IMAGE_BROADCAST_ACTION");
                    AppGlobalContext.getContext().sendBroadcast(intent);
                }
            }
            Intent intent = new Intent("LAST_IMAGE_BROADCAST_ACTION");
            AppGlobalContext.getContext().sendBroadcast(intent);
            Log.d(TAG, "GetFramesFromGif: count =="+numberofFrames);
            inputStream.close();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
