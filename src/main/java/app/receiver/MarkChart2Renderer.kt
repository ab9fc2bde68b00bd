/*
 * Draws a proportional bar strip and up to three app rows into a new bitmap for a launcher widget
 * item. renderChart sizes the canvas from a stored dp-to-px factor and the smaller screen side,
 * then walks the item's app list once. Every entry adds a colored segment to the top strip.
 * Entries other than index 3 also get a row with an icon, a truncated title, a right-aligned usage
 * time and a small color swatch. One Paint is reused for every shape, so color, alpha, style and
 * alignment are set again before each draw.
 */
package app.receiver

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.WindowManager
import app.icons.IconPalette
import app.logging.Logger
import app.usage2.TimeUtils
import app.util.PreferencesHelper
import app.util.ScreenUtils
import com.w.applimit.R
import com.w.applimit.ui.launcher.MarkChart2Provider
import kotlin.math.min

class MarkChart2Renderer {

    private lateinit var context: Context
    private var width: Int=0
    private var height: Int=0
    private var alpha: Int=255
    private lateinit var canvas: Canvas
    private lateinit var paint: Paint
    private lateinit var bitmap: Bitmap

    /**
     * Pixel size of one layout unit; every offset below is a multiple of it, and it is never left
     * at 0.
     */
    private var density: Float = 1f
    /**
     * Computed once, on first read, from the context stored at that moment; later calls reuse it
     * even with another context, so context must be assigned before width is set.
     */
    private val minScreenSize by lazy {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics  = Point();
        wm.defaultDisplay.getSize(metrics);
        min(metrics.x,metrics.y)
    }
    fun renderChart(context: Context,
                    themeColor: Int,
                    alpha: Int,
                    item: MarkChart2Provider.Chart2WidgetItem
    ): Bitmap {

        this.context = context
        this.alpha = alpha
        // Falls back to 5 dp in pixels when the preference is absent.
        this.density = PreferencesHelper.getInstance().getFloat("screen_dptopx_size", ScreenUtils.dpToPx(5))
        if (density==0f){
            density = 1f
        }
        // 23 units hold the strip plus three rows; density 5 gives 115 px.
        this.height = (23*density).toInt()
        // Integer math: a 1080 px short side gives 1080/10*9 = 972 px.
        this.width = minScreenSize/10*9


        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isDither = true
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.isFilterBitmap = false

        // A new bitmap is allocated on each call, so a returned bitmap is not drawn over by later
        // renders.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap)

        //单个图标占用的空间距离
        val singleIconSpacing = (width - iconRadiusOf(density)) / 4

        val iconRadius = iconRadiusOf(density)
        // Used as the text size, 3 units high.
        val iconPadding = 12*density/4

        //计算时间占比
        val tempWidth = width.toFloat() - density*(item.appDataList.size + 3)
        Logger.log(this,"tempWidth $tempWidth ")
        // tempWidth above reserves a one-unit gap per entry plus three, so with width 972, density
        // 5 and four entries, segments share 972 - 35 = 937 px by scale.
        var currLeft = density
        Logger.log(this, "mark chart draw")
        item.appDataList.forEachIndexed { index, info ->
            //绘制长度
            val timeRectFWidth = tempWidth * info.scale + currLeft
            // Spans from the running left edge for tempWidth × scale, from one unit down to
            // iconRadius; scale 0.5 in the example gives x 5 to 473.5.
            val timeRectF = RectF(currLeft, density, timeRectFWidth, iconRadius)
            Logger.log(this, "currLeft $currLeft  timeRectFWidth $timeRectFWidth  宽度 ${(timeRectFWidth - currLeft)}")
            // The next segment starts one unit after this one ends, 478.5 in the example.
            currLeft = timeRectFWidth + density
            //绘制矩形
            paint.style = Paint.Style.FILL
            paint.color = info.color ?: themeColor
            // Assigning a color also sets alpha from it, so the caller's alpha is reapplied after
            // each color change.
            paint.alpha = this.alpha
            canvas.drawRoundRect(timeRectF, density, density, this.paint)


            // Index 3 only adds its strip segment; the rows below hold indexes 0 to 2.
            if (index != 3) {
                //绘制图标
                val icon = IconPalette.PaletteExts.getAppIcon(info.packageName) ?: context.getDrawable(
                    R.drawable.rounded_square
                )
                val skewMatrix = Matrix()
                // Rows stack downward, each iconRadius plus two units below the previous, starting
                // just under the strip.
                skewMatrix.postTranslate(density, iconRadius+density+(index)*(iconRadius+density+density))
                // The icon is one unit wider than iconRadius and is drawn with the current paint,
                // so the caller's alpha applies; a null bitmap skips only the icon.
                val bitmap1 = IconPalette.paletteExts.drawableToBitmap(icon, (density+iconRadius).toInt())

                if (bitmap1 != null)
                    canvas.drawBitmap(bitmap1, skewMatrix, paint)

                //绘制标题
                paint.color = themeColor
                paint.alpha = this.alpha
                paint.textSize = iconPadding
                //计算文本长度 超出宽度时截断
                val maxWidth =  (singleIconSpacing * 1.5).toInt()
                var showTitle = info.title

                // Number of title characters fitting on one line; 3 when measuring throws.
                val sumWorkCount = measureTextLength(showTitle,TextPaint(paint),maxWidth,3)

                if ( showTitle.length > sumWorkCount) {
                    var maxWorkCount = sumWorkCount
                    // A zero count would leave only "..", so at least one character is kept.
                    if (sumWorkCount == 0) {
                        maxWorkCount = 1
                    }
                    val truncatedStartSubstring = showTitle.substring(0, maxWorkCount)
                    showTitle = "$truncatedStartSubstring.."
                }
                canvas.drawText(
                    showTitle,
                    iconRadius + density * 2 +  density,
                    iconRadius + (index) * (iconRadius + density + density) + density / 1.5f + iconRadius,
                    paint
                )

                //绘制使用时长
                paint.textSize = iconPadding
      var showText =
          TimeUtils.formatUseTime(context, info.duration.toLong())
      // Same truncation as the title, with 5 characters assumed when measuring throws.
      val sumWindoVision = measureTextLength(showText,TextPaint(paint),maxWidth,5)
      if (showText.length > sumWindoVision) {
          var visionWidth =  sumWindoVision
          if (visionWidth == 0) {
              visionWidth =  1
          }
          val truncatedEndSubstring =showText.substring(0, visionWidth)
          showText = "$truncatedEndSubstring.."
      }

                val oldCap = paint.textAlign
                // With right alignment x is the text's right edge, so durations of any length end
                // at the same margin.
                paint.textAlign = Paint.Align.RIGHT
                canvas.drawText(
                    showText,
                    width - iconRadius,
                    iconRadius + ( density + iconRadius + density) * (index) + iconRadius + density * 1.2f,
                    paint
                )


                //绘制占比色块
                val speedRectF = RectF(
                    width - iconRadius,
                    ( density + iconRadius + density) * (index) + iconRadius + density * 1.4f,
                    width - iconRadius * 2.2f,
                    ( density + iconRadius + density) * (index) + iconRadius + density * 1.7f,
                )

                // The swatch sits 1.4 to 1.7 units below the row offset, under the duration, in
                // the entry's bar color.
                paint.style = Paint.Style.FILL
                paint.color = info.color ?: themeColor
                paint.alpha = this.alpha
                canvas.drawRoundRect(speedRectF, density, density, paint)

                // Restores the saved alignment so the next row's title is left-aligned again.
                paint.textAlign = oldCap
            }
        }
        return bitmap
    }

    /**
     * 3.6 units: the strip's bottom edge, the base of each row step, and the right inset.
     */
    private fun iconRadiusOf(density: Float): Float = 18*density/5


    companion object {
        /**
         * Returns how many leading characters fit on the first line of a layout maxLength px wide
         * with this paint; null or empty text gives 0, and any exception gives fail.
         */
        fun measureTextLength(text: String?, paint: TextPaint, maxLength: Int, fail: Int): Int {

            try {
                if (text != null && text != "") {
                    // API 23 and later use StaticLayout.Builder; older versions use the
                    // constructor with the same alignment, spacing and padding.
                    return  (if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        val builder = StaticLayout.Builder.obtain(text, 0, text.length, paint, maxLength)
                            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                            .setLineSpacing(0.0F, 1.0F)
                            .setIncludePad(false)

                        builder.build()
                    }else{
                        StaticLayout(text, paint, maxLength, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false)
                    }).getLineEnd(0)
                }

            }catch (e: Exception) {
                e.printStackTrace()
                return fail
            }

            // Reached only for null or empty text.
            return 0
        }
    }
}
