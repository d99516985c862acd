package com.dorvavo.base.images;

import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type GlideRequests keeps its requests' options in (what Glide's annotation processor
 * would generate; this build runs no processor).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  /**
   * Overridden so that chained calls keep the GlideOptions type.
   */
  @NonNull
  @Override
  public GlideOptions apply(@NonNull RequestOptions other) {
    return (GlideOptions) super.apply(other);
  }
}
