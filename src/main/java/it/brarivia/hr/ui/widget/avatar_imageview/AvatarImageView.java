package it.brarivia.hr.ui.widget.avatar_imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import coil.Coil;
import coil.request.ImageRequest;

/**
 * A person's picture in a row: the image at the given URL, loaded by Coil when refresh() is called; without
 * a picture, the initials of the person's name.
 */
public final class AvatarImageView extends AppCompatImageView {
    public String imageUrl;
    public String nominativo;
    private final Paint initialsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNominativo(String nominativo) {
        this.nominativo = nominativo;
    }

    public void refresh() {
        setImageDrawable(null);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Coil.imageLoader(getContext()).enqueue(new ImageRequest.Builder(getContext()).data(imageUrl).target(this).build());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null && nominativo != null && !nominativo.trim().isEmpty()) {
            StringBuilder initials = new StringBuilder();
            for (String word : nominativo.trim().split("\\s+")) {
                if (initials.length() < 2) initials.append(Character.toUpperCase(word.charAt(0)));
            }
            initialsPaint.setColor(Color.DKGRAY);
            initialsPaint.setTextAlign(Paint.Align.CENTER);
            initialsPaint.setTextSize(getHeight() * 0.4f);
            canvas.drawText(initials.toString(), getWidth() / 2f, getHeight() / 2f - (initialsPaint.descent() + initialsPaint.ascent()) / 2, initialsPaint);
        }
    }
}
