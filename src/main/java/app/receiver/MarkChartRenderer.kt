/*
 * Draws a compact widget chart into a new bitmap: a top strip of proportional colored segments,
 * one per app entry, and under it one column per entry with the app icon, a truncated title and a
 * truncated usage time. Sizes come from a stored dp-to-px factor and the smaller screen side. A
 * single Paint is reconfigured for every shape and text. Text that is too wide for its column is
 * cut by measureTextLength, which counts the characters fitting on one line.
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
import app.usage2.TimeUtils
import app.usage2.debugLog
import app.util.PreferencesHelper
import app.util.ScreenUtils
import com.w.applimit.R
import com.w.applimit.ui.launcher.MarkChartProvider
import kotlin.math.min

class MarkChartRenderer {
    private lateinit var context: Context
    private var width: Int=0
    private var height: Int=0
    private var alpha: Int=255
    private lateinit var canvas: Canvas
    private lateinit var paint: Paint
    private lateinit var bitmap: Bitmap

    /**
     * Layout unit in pixels; never 0, since every size and offset is a multiple of it.
     */
    private var density: Float = 1f
    /**
     * Read once, on first access, with the context stored then; renderChart stores context before
     * reading width.
     */
    private val minScreenSize  by lazy {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics  = Point();
        wm.defaultDisplay.getSize(metrics);
        min(metrics.x,metrics.y)
    }
    fun renderChart(context: Context, themeColor: Int, alpha: Int, item: MarkChartProvider.ChartWidgetItem):
            Bitmap {
        this.context = context
        this.alpha = alpha
        this.density = PreferencesHelper.getInstance().getFloat("screen_dptopx_size", ScreenUtils.dpToPx(5))

        if (density==0f){
            density = 1f
        }
        // 12 units tall: strip, icons and two text lines; density 5 gives 60 px.
        this.height = (12*density).toInt()
        // 90% of the short screen side in integer math; 1080 gives 972.
        this.width = minScreenSize/10*9


        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isDither = true
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.isFilterBitmap = false

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap)

        val iconRadius = 18*density/5
        // Text size of 2.2 units, shared by title and time.
        val iconPadding = 11*density/5

        //单个图标占用的空间距离
        val singleIconSpacing = (width - iconRadius)/4

        //计算时间占比
        val tempWidth = width.toFloat() - density*(item.appDataList.size + 3)
        // tempWidth leaves a one-unit gap per entry plus three; width 972, density 5 and four
        // entries leave 937 px to divide by scale.
        this.debugLog("tempWidth $tempWidth ")
        var currLeft = density
        debugLog(this, "mark chart draw")
        item.appDataList.forEachIndexed { index, info ->


            //绘制长度
            val timeRectFWidth = tempWidth * info.scale + currLeft
            // Runs from the current left edge for tempWidth × scale, one unit to iconRadius tall;
            // the next segment starts one unit after its end.
            val timeRectF = RectF(currLeft, density, timeRectFWidth, iconRadius)

            this.debugLog("currLeft $currLeft  timeRectFWidth $timeRectFWidth  宽度 ${(timeRectFWidth - currLeft)}")
            currLeft = timeRectFWidth + density

            //绘制矩形
            paint.style = Paint.Style.FILL
            paint.color = info.color ?: themeColor
            // Assigning a color resets alpha, so the caller's alpha is applied again.
            paint.alpha = this.alpha
            canvas.drawRoundRect(timeRectF, density, density, this.paint)

            //绘制图标
            val icon = IconPalette.PaletteExts.getAppIcon(info.packageName) ?: context.getDrawable(
                R.drawable.rounded_square
            )
            val skewMatrix = Matrix()
            // Columns are singleIconSpacing apart, and every icon sits in one line just under the
            // strip.
            skewMatrix.postTranslate(density + index*singleIconSpacing, iconRadius+density)
            // The icon is iconRadius wide; a null bitmap skips only the icon, and the texts are
            // still drawn.
            val bitmap1 = IconPalette.paletteExts.drawableToBitmap(icon, iconRadius.toInt())

            if (bitmap1 != null)
                canvas.drawBitmap(bitmap1, skewMatrix, paint)

            //绘制标题
            paint.color = themeColor
            paint.alpha = this.alpha
            paint.textSize = iconPadding

            //计算文本长度 超出宽度时截断
            val maxWidth =  (singleIconSpacing-iconRadius-density*3).toInt()
            var showTitle = info.title

            // Number of title characters fitting in maxWidth; 3 when measuring throws.
            val sumWorkCount =    measureTextLength(showTitle,TextPaint(paint),maxWidth,3)

            if ( showTitle.length > sumWorkCount) {
                var maxWorkCount = sumWorkCount
                if (sumWorkCount == 0) {
                    // A zero count would leave only "..", so one character is kept.
                    maxWorkCount = 1
                }
                val truncatedStartSubstring = showTitle.substring(0, maxWorkCount)
                showTitle = "$truncatedStartSubstring.."
            }
            canvas.drawText(showTitle, index*singleIconSpacing+iconRadius+density+density,
                iconRadius+iconRadius,paint)

            //绘制使用时长
            paint.textSize = iconPadding

            var showText = TimeUtils.formatUseTime(
                context,
                info.duration.toLong()
            )

            // The time line also starts beside the icon but may use the column less three units,
            // with 5 characters assumed when measuring throws.
            val sumWindoVision = measureTextLength(showText,TextPaint(paint),
                (singleIconSpacing - density*3).toInt(),5)

            if (showText.length > sumWindoVision) {
                var visionWidth =  sumWindoVision
                if (visionWidth == 0) {
                    visionWidth =  1
                }
                val truncatedEndSubstring =showText.substring(0, visionWidth )
                showText = "$truncatedEndSubstring.."
            }

            // Same x as the title, three units below its baseline.
            canvas.drawText(showText, index*singleIconSpacing+iconRadius+density+density,
                iconRadius+iconRadius + density*3.0f,paint)
        }


        return bitmap
    }

    companion object {
        /**
         * Counts the leading characters of text that fit on the first line of a layout maxLength
         * px wide; 0 for null or empty text, and fail when layout throws.
         */
        fun measureTextLength(text: String?, paint: TextPaint, maxLength: Int, fail: Int): Int {

            try {
                if (text != null && text != "") {
                    // Builder on API 23 and later, otherwise the constructor, with the same
                    // settings.
                    return  (if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                        val builder = StaticLayout.Builder.obtain(text, 0, text.length, paint, maxLength)
                            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                            .setLineSpacing(0.0F, 1.0F)
                            .setIncludePad(false)

                        builder.build()
                    }else{
                        StaticLayout(text, paint, maxLength, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false)
                    }).getLineEnd(0)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                return fail
            }

            return 0
        }
    }
}
