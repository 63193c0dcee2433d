/*
 * Rebuilds parcelled objects of one type, chosen by kind: 0 gives an OcrResult, 1 a Point, 2 a
 * TextBlock, 3 to 6 the media support types, and any other value a ResultReceiver.
 * createFromParcel reads fields in a fixed order that must match the order in which they were
 * written. Nested lists are read by calling the element type's CREATOR once per element.
 */
package app.parcel

import android.graphics.Bitmap
import android.media.MediaDescription
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.g_2
import android.support.v4.media.session.h
import android.support.v4.os.ResultReceiver
import app.resultreceiver.ResultReceiverInterface
import app.resultreceiver.ResultReceiverProxy
import app.resultreceiver.ResultReceiverStub
import com.calrator.ocrlibrary.OcrResult
import com.calrator.ocrlibrary.Point
import com.calrator.ocrlibrary.TextBlock

class ParcelableCreator(val kind: Int) : Parcelable.Creator<Any> {
  override fun newArray(size: Int): Array<out Any?> {
    // Any kind outside 0 to 6, negative values included, gets a ResultReceiver array, matching the
    // else branch of createFromParcel.
    return when (kind) {
      0 -> arrayOfNulls<OcrResult?>(size)
      1 -> arrayOfNulls<Point>(size)
      2 -> arrayOfNulls<TextBlock?>(size)
      3 -> arrayOfNulls<MediaBrowserCompat.MediaItem?>(size)
      4 -> arrayOfNulls<MediaDescriptionCompat?>(size)
      5 -> arrayOfNulls<MediaMetadataCompat?>(size)
      6 -> arrayOfNulls<RatingCompat?>(size)
      else -> arrayOfNulls<ResultReceiver?>(size)
    }
  }

  override fun createFromParcel(parcel: Parcel): Any? {

    // 根据 kind 实现不同解析逻辑
    when (kind) {
      0 -> {

        // 读取 OcrResult 各字段
        val result = parcel.readDouble()
        // The count written before the blocks sets the list size; each block is then read in turn
        // from the current parcel position.
        val count = parcel.readInt()
        val blocks = ArrayList<TextBlock?>(count)
        for ((index, _) in (0 until count).withIndex()) blocks.add(TextBlock.CREATOR.createFromParcel(parcel))
        val imageBitmap = parcel.readParcelable<Parcelable?>(OcrResult::class.java.getClassLoader()) as Bitmap?
        val runnedTime = parcel.readDouble()
        val str1 = parcel.readString()

        // 构造 OcrResult 返回
        return OcrResult(result, blocks, imageBitmap, runnedTime, str1)
      }

      1 -> {

        // 读取 Point 字段
        val width = parcel.readInt()
        val height = parcel.readInt()

        // 构造 Point 返回
        val point = Point()
        point.a = width
        point.b = height
        return point
      }

      2 -> {

        // 读取 TextBlock 各字段
        val count = parcel.readInt()
        val points = ArrayList<Point?>(count)
        for ((index, _) in (0 until count).withIndex()) points.add(Point.CREATOR.createFromParcel(parcel))
        val bounding = parcel.readFloat()
        val angle = parcel.readInt()
        val axisX = parcel.readFloat()
        val intersectionHeight = parcel.readDouble()
        val text = parcel.readString()
        // createFloatArray reads a length-prefixed float array and returns null when a null array
        // was written.
        val floats = parcel.createFloatArray()
        val intersectionLineRatioY = parcel.readDouble()
        val intersectionLineRatioX = parcel.readDouble()

        // 构造 TextBlock 返回
        return TextBlock(
          points,
          bounding,
          angle,
          axisX,
          intersectionHeight,
          text,
          floats,
          intersectionLineRatioY,
          intersectionLineRatioX
        )
      }

      3 -> {

        // 构造 MediaItem 返回
        return MediaBrowserCompat.MediaItem(parcel)
      }

      4 -> {

        // 读取 MediaDescription 对象
        val obj = MediaDescription.CREATOR.createFromParcel(parcel)
        if (obj != null) {

          // 封装字段构造 MediaDescriptionCompat
          val mediaId = g_2.g(obj)
          val title = g_2.i(obj)
          val description = g_2.h(obj)
          val subtitle = g_2.c(obj)
          val iconBitmap = g_2.e(obj)
          val iconUri = g_2.f(obj)
          var extras = g_2.d(obj)
          val mediaUri: Uri?
          if (extras != null) {
            extras = h.b(extras)
          }

          if (extras != null) {
            // A URI stored in extras under the MEDIA_URI key takes priority over the one taken
            // from the description.
            mediaUri = extras.getParcelable<Uri?>("android.support.v4.media.description.MEDIA_URI")
          } else {
            mediaUri = null
          }

          // 媒体 URI 抽取并清扩展字段
          if (mediaUri != null) {
            // Extras that hold only the URI and the null-bundle flag (size 2) carry nothing else
            // and become null; otherwise both keys are removed, so three keys leave one.
            if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
              extras = null
            } else {
              extras.remove("android.support.v4.media.description.MEDIA_URI")
              extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
            }
          }

          // When extras hold no URI, the value from android.support.v4.media.h.a on the
          // description is used.
          val mediaUri2: Uri? = if (mediaUri == null) android.support.v4.media.h.a(obj) else mediaUri
          val newInstance: MediaDescriptionCompat = MediaDescriptionCompat(
            mediaId, title, description, subtitle, iconBitmap, iconUri, extras, mediaUri2
          )

          // 返回 MediaDescriptionCompat 对象
          newInstance.i = obj;
          return newInstance
        } else {
          return null
        }
      }

      5 -> {

        // 构造 MediaMetadataCompat 返回
        return MediaMetadataCompat(parcel)
      }

      6 -> {

        // 读取 Rating 各字段
        val feature = parcel.readInt()
        val int = parcel.readFloat()

        // 构造 RatingCompat 返回
        return RatingCompat(feature, int)
      }

      else -> {

        // 读取 ResultReceiver 各字段
        val wrapper = ResultReceiver()
        val wrapperBinder = parcel.readStrongBinder()
        val stubCode = ResultReceiverStub.code
        // A null binder skips the lookup and assigns null.
        wrapper.a = wrapperBinder?.let { binder ->
          val queryLocalInterface = binder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR)

          // binder 本地查询未命中时,构建远程代理
          if (queryLocalInterface is ResultReceiverInterface) {
            queryLocalInterface
          } else {
            val newInstance2 = ResultReceiverProxy()

            // remote 绑定 binder
            newInstance2.remote = binder
            newInstance2
          }
        }
        return wrapper
      }
    }
  }
}
