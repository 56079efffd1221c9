/*
 * Holds an app bar, four image views and a title as final fields, storing constructor arguments
 * only. The four ShapeableImageView parameters share a type, so their order, avatar, thumbnail,
 * banner, then logo, is the only guard; MainDrawerBinding.bind passes matching IDs in that order.
 */
package ui.binding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class ToolbarBinding
{
    public final ShapeableImageView thumbnailImage;
    public final ShapeableImageView avatarImage;
    public final ShapeableImageView bannerImage;
    public final ShapeableImageView logoImage;
    public final MaterialTextView titleText;
    public final AppBarLayout appBar;

    public ToolbarBinding(AppBarLayout appBar, ShapeableImageView avatarImage, ShapeableImageView thumbnailImage, ShapeableImageView bannerImage, ShapeableImageView logoImage, MaterialTextView titleText)
    {
        this.appBar = appBar;
        this.avatarImage = avatarImage;
        this.thumbnailImage = thumbnailImage;
        this.bannerImage = bannerImage;
        this.logoImage = logoImage;
        this.titleText = titleText;
    }
}
