package it.brarivia.hr.ui.widget.avatar_imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import coil.Coil;
import coil.request.ImageRequest;

/** A person's picture in a row: the image at the given URL, loaded by Coil when refresh() is called. */
public final class AvatarImageView extends AppCompatImageView {
    public String imageUrl;
    public String nominativo;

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
    }
}
