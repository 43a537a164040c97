/*
 * Helpers for the list screens: text rows built from named resources, toasts, opening a URL, date
 * formatting and the icon path. getBitmap downloads an image on a new thread and posts the result
 * to the main thread. getRoundedCornerBitmap rounds the image, and getBytesFromBitmapRes turns it
 * into PNG bytes for storage. getBitmapFromBytes decodes such bytes back into a bitmap.
 */
package cn.telvebex.gamecommunity.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.telvebex.gamecommunity.callback.IHttpRsp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

  /**
   * A one-line row: 1 the entry is missing, 3 loading, 4 loading more, 5 loading failed.
   */
  public static View getTextItem(Context context, LayoutInflater inflater, byte kind) {
    String name;
    // Any kind other than 1, 3 and 4, including 2, falls through to the loading-failed text.
    switch (kind) {
      case 1:
        name = "gc_item_missing";
        break;
      case 3:
        name = "gc_loading";
        break;
      case 4:
        name = "gc_loading_more";
        break;
      default:
        name = "gc_loading_failed";
        break;
    }
    return getTextItem(context, inflater, ResourcesUtil.getString(name));
  }

  public static View getTextItem(Context context, LayoutInflater inflater, int stringId) {
    TextView view =
        (TextView) inflater.inflate(ResourcesUtil.getLayout("gc_list_item_text"), null);
    view.setText(stringId);
    return view;
  }

  public static void showMessage(Context context, int stringId) {
    Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
  }

  public static void openUrl(Context context, String url) {
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  /** yyyy-MM-dd of a time in milliseconds. */
  public static String getShortDate(long time) {
    // Uses the device's default time zone, so the same time can format as different days in
    // different zones.
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
  }

  public static Bitmap getBitmapFromBytes(byte[] bytes) {
    // BitmapFactory returns null when the bytes are not a decodable image.
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
  }

  /** Downloads an image off the main thread and answers on it. */
  public static void getBitmap(final String url, final IHttpRsp rsp) {
    // The handler is bound to the main looper, so the callback runs on the main thread whichever
    // thread called getBitmap.
    final Handler handler = new Handler(Looper.getMainLooper());
    new Thread() {
      public void run() {
        Bitmap bmp = null;
        try {
          HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
          try (InputStream in = conn.getInputStream()) {
            // decodeStream returns null for content that is not an image. An HTTP error status
            // makes getInputStream throw. Both cases end in onFailure, so a 404 and a network
            // error are handled alike.
            bmp = BitmapFactory.decodeStream(in);
          } finally {
            conn.disconnect();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        final Bitmap result = bmp;
        handler.post(new Runnable() {
          public void run() {
            if (result != null) {
              rsp.onSuccess(result);
            } else {
              // onFailure receives the URL, not an error text.
              rsp.onFailure(url);
            }
          }
        });
      }
    }.start();
  }

  public static Bitmap getRoundedCornerBitmap(Context context, Bitmap bitmap) {
    Bitmap output =
        Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    // The radius is 8 density-independent pixels, so at a density of 2.0 the corners are 16
    // pixels.
    float radius = 8 * context.getResources().getDisplayMetrics().density;
    canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
    // The rounded rectangle drawn above acts as a mask. SRC_IN keeps the bitmap's pixels only
    // where the mask is, so the corners outside the curve become transparent.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return output;
  }

  /** PNG bytes of a bitmap. */
  public static byte[] getBytesFromBitmapRes(Bitmap bitmap) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value of 100 is ignored and the transparent corners are
    // kept.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }
}
