// Stand-in for EasyPhotos' PuzzleView: the picked bitmaps laid out in a grid (one row for two, two columns above
// that); a tap selects a piece, and padding, corner radius and rotation apply as in the library.
package com.huantansheng.easyphotos.models.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float piecePadding;
    private float pieceRadian;
    private int selectedPosition = -1;
    private OnPieceSelectedListener listener;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(4f);
        selectedPaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            pieces.add(new PuzzlePiece(bitmap));
        }
        layoutPieces();
        invalidate();
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        layoutPieces();
        invalidate();
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        invalidate();
    }

    /** Turns the selected piece by the given degrees. */
    public void rotate(float degrees) {
        if (selectedPosition >= 0 && selectedPosition < pieces.size()) {
            pieces.get(selectedPosition).degrees += degrees;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPieces();
    }

    private void layoutPieces() {
        int count = pieces.size();
        if (count == 0 || getWidth() == 0) {
            return;
        }
        int columns = count <= 2 ? count : 2;
        int rows = (count + columns - 1) / columns;
        float cellW = getWidth() / (float) columns;
        float cellH = getHeight() / (float) rows;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int column = i % columns;
            float left = column * cellW;
            float right = row == rows - 1 && i == count - 1 ? getWidth() : left + cellW;
            pieces.get(i).area.set(left + piecePadding, row * cellH + piecePadding, right - piecePadding, (row + 1) * cellH - piecePadding);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece piece = pieces.get(i);
            RectF area = piece.area;
            if (area.isEmpty()) {
                continue;
            }
            int saveId = canvas.save();
            Path clip = new Path();
            clip.addRoundRect(area, pieceRadian, pieceRadian, Path.Direction.CW);
            canvas.clipPath(clip);
            Bitmap bitmap = piece.bitmap;
            float scale = Math.max(area.width() / bitmap.getWidth(), area.height() / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postScale(scale, scale);
            matrix.postRotate(piece.degrees);
            matrix.postTranslate(area.centerX(), area.centerY());
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.restoreToCount(saveId);
            if (i == selectedPosition) {
                canvas.drawRoundRect(area, pieceRadian, pieceRadian, selectedPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int hit = -1;
            for (int i = 0; i < pieces.size(); i++) {
                if (pieces.get(i).contains(event.getX(), event.getY())) {
                    hit = i;
                    break;
                }
            }
            selectedPosition = hit == selectedPosition ? -1 : hit;
            invalidate();
            if (listener != null) {
                listener.onPieceSelected(selectedPosition < 0 ? null : pieces.get(selectedPosition), selectedPosition);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The puzzle as one bitmap, as it is drawn. */
    public Bitmap createBitmap() {
        boolean hadSelection = selectedPosition >= 0;
        int previous = selectedPosition;
        selectedPosition = -1;
        Bitmap out = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        if (hadSelection) {
            selectedPosition = previous;
        }
        return out;
    }
}
