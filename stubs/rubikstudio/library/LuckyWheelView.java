/*
 * Stand-in for the LuckyWheel library's LuckyWheelView (not served here): draws one slice per item
 * in its colour with its text, the first slice under the pointer at the top; turns the set number of
 * full rounds, stops with the target slice under the pointer and then reports it to the listener.
 */
package rubikstudio.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LuckyItem> items = new ArrayList<>();
    private int round = 1;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        setRotation(0);
        animate().rotation(360f * round - (index + 0.5f) * sweep).setDuration(round * 250L)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.LuckyRoundItemSelected(index);
                    }
                });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float sweep = 360f / items.size();
        paint.setTextSize(size / 16f);
        for (int i = 0; i < items.size(); i++) {
            float start = -90 + i * sweep;
            paint.setColor(items.get(i).color);
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.BLACK);
            canvas.drawText(items.get(i).text, cx + (float) (0.7 * r * Math.cos(middle)),
                    cy + (float) (0.7 * r * Math.sin(middle)), paint);
        }
    }
}
