/*
 * Gives typed access to the upload-attachment layout: four text views, an attachments list and a
 * LinearLayoutCompat container. Only the three-argument inflate is present, so callers always
 * state the parent and whether to attach. inflate creates the layout with the inflater and passes
 * its root to bind. bind checks the six children in order and throws with the name of the first
 * one missing, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.newWidgets.LocoTextView;
import com.yamme1.R;

public final class UploadAttachmentBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final LocoTextView attachmentHeadingTv;

@NonNull
public final LocoTextView attachmentOptionalTv;

@NonNull
public final LocoTextView attachmentsSubtitleTv;

@NonNull
public final LocoTextView attachmentsTitleTv;

/**
 * The attachments list; this class only locates it and sets up no adapter.
 */
@NonNull
public final RecyclerView rvAttachments;

@NonNull
public final LinearLayoutCompat uploadAttachmentLlc;

private UploadAttachmentBinding(@NonNull ConstraintLayout rootView,
    @NonNull LocoTextView attachmentHeadingTv, @NonNull LocoTextView attachmentOptionalTv,
    @NonNull LocoTextView attachmentsSubtitleTv, @NonNull LocoTextView attachmentsTitleTv,
    @NonNull RecyclerView rvAttachments, @NonNull LinearLayoutCompat uploadAttachmentLlc) {
  this.rootView = rootView;
  this.attachmentHeadingTv = attachmentHeadingTv;
  this.attachmentOptionalTv = attachmentOptionalTv;
  this.attachmentsSubtitleTv = attachmentsSubtitleTv;
  this.attachmentsTitleTv = attachmentsTitleTv;
  this.rvAttachments = rvAttachments;
  this.uploadAttachmentLlc = uploadAttachmentLlc;
}

@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static UploadAttachmentBinding bind(@NonNull View rootView) {
  int id;
  // Each null lookup breaks out with id still set to the ID just tried. For example, if
  // rv_attachments is missing, the four text views were already found, the container is never
  // checked and the error names rv_attachments.
  missingId: {
    id = R.id.attachment_heading_tv;
    LocoTextView attachmentHeadingTv = ViewBindings.findChildViewById(rootView, id);
    if (attachmentHeadingTv == null) {
      break missingId;
    }

    id = R.id.attachment_optional_tv;
    LocoTextView attachmentOptionalTv = ViewBindings.findChildViewById(rootView, id);
    if (attachmentOptionalTv == null) {
      break missingId;
    }

    id = R.id.attachments_subtitle_tv;
    LocoTextView attachmentsSubtitleTv = ViewBindings.findChildViewById(rootView, id);
    if (attachmentsSubtitleTv == null) {
      break missingId;
    }

    id = R.id.attachments_title_tv;
    LocoTextView attachmentsTitleTv = ViewBindings.findChildViewById(rootView, id);
    if (attachmentsTitleTv == null) {
      break missingId;
    }

    id = R.id.rv_attachments;
    RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
    if (rvAttachments == null) {
      break missingId;
    }

    id = R.id.upload_attachment_llc;
    LinearLayoutCompat uploadAttachmentLlc = ViewBindings.findChildViewById(rootView, id);
    if (uploadAttachmentLlc == null) {
      break missingId;
    }

    // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after all
    // six lookups have already passed.
    return new UploadAttachmentBinding((ConstraintLayout) rootView, attachmentHeadingTv,
        attachmentOptionalTv, attachmentsSubtitleTv, attachmentsTitleTv, rvAttachments,
        uploadAttachmentLlc);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static UploadAttachmentBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false stops the inflater from attaching, so attachment happens only through the
  // addView below. When parent is non-null it still supplies the root's layout parameters.
  View root = inflater.inflate(R.layout.layout_upload_attachment, parent, false);
  if (attachToParent) {
    // parent is dereferenced here, so passing attachToParent as true requires a non-null parent.
    parent.addView(root);
  }
  return bind(root);
}
}
