/*
 * Shows either a remote picture or generated initials, depending on which of two public values
 * holds text when refresh() runs. The setters only store values, and nothing is drawn until
 * refresh(). refresh() clears the view, then prefers a non-empty imageUrl over nominativo, and
 * leaves the view empty if neither has text.
 */
package it.brarivia.hr.ui.widget.avatar_imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.hr.support.TextDrawable;
import app.hr.support.TextDrawableOptions;

import coil.Coil;
import coil.request.ImageRequest;

/**
 * A person's picture in a row: the image at the given URL, loaded by Coil when refresh() is called; without
 * a picture, the initials of the person's name as a TextDrawable.
 */
public final class AvatarImageView extends AppCompatImageView {
    public String imageUrl;
    public String nominativo;

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the value; call refresh() afterwards to redraw.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNominativo(String nominativo) {
        this.nominativo = nominativo;
    }

    public void refresh() {
        // Clearing first means an earlier picture or set of initials never stays behind, including
        // when both values are empty and nothing new is drawn.
        setImageDrawable(null);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // The request targets this view, so Coil sets the loaded image on it when the load
            // completes.
            Coil.imageLoader(getContext()).enqueue(new ImageRequest.Builder(getContext()).data(imageUrl).target(this).build());
        } else if (nominativo != null && !nominativo.trim().isEmpty()) {
            StringBuilder initials = new StringBuilder();
            // Trimming before splitting on runs of whitespace avoids empty words, so charAt(0)
            // always exists. Only the first two words count: "anna maria rossi" gives "AM".
            for (String word : nominativo.trim().split("\\s+")) {
                if (initials.length() < 2) initials.append(Character.toUpperCase(word.charAt(0)));
            }
            TextDrawableOptions options = new TextDrawableOptions();
            options.shape = new OvalShape();
            options.backgroundColor = 0xFF546E7A;
            options.textColor = Color.WHITE;
            options.bold = true;
            options.typeface = Typeface.DEFAULT;
            options.textSize = -1;
            options.text = initials.toString();
            setImageDrawable(new TextDrawable(options));
        }
    }
}
