/*
 * Gives typed handles to the layout_account_details views: label and value TextViews with a row
 * view each for account name, number, type, bank name and IFSC, then a UPI group of divider,
 * title, container, row, label and id, plus copy-all and share controls. inflate creates the tree
 * and passes its root to bind. bind looks up all 23 child views in field order and either returns
 * with every one set or throws NullPointerException naming the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to layout_account_details: the bank account and the UPI address money can be sent to. Bound on the include's root or on a view holding it.
 */
public final class LayoutAccountDetailsBinding {
  @NonNull
  private final View rootView;

  /**
   * Row views are typed only as View, so only View methods such as setVisibility are available on
   * them without a cast.
   */
  @NonNull
  public final View accountNameRow;

  @NonNull
  public final TextView accountNameLabel;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final View accountNoRow;

  @NonNull
  public final TextView accountNoLabel;

  @NonNull
  public final TextView accountNo;

  @NonNull
  public final View accountTypeRow;

  @NonNull
  public final TextView accountTypeLabel;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final View bankNameRow;

  @NonNull
  public final TextView bankNameLabel;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final View ifscRow;

  @NonNull
  public final TextView ifscLabel;

  @NonNull
  public final TextView ifsc;

  @NonNull
  public final View upiDivider;

  @NonNull
  public final TextView upiDetailsTitleTv;

  /**
   * Typed as View. The UPI row, label and id below are looked up from rootView, not from inside
   * this container.
   */
  @NonNull
  public final View upiCl;

  @NonNull
  public final View upiIdRow;

  @NonNull
  public final TextView upiAddressLabel;

  @NonNull
  public final TextView upiId;

  /**
   * copyAll and shareButton are TextViews, not Buttons, so click handling goes on plain text
   * views.
   */
  @NonNull
  public final TextView copyAll;

  @NonNull
  public final TextView shareButton;

  /**
   * Private: instances come only from bind, which passes every argument only after finding it.
   */
  private LayoutAccountDetailsBinding(@NonNull View rootView, @NonNull View accountNameRow, @NonNull TextView accountNameLabel, @NonNull TextView accountName, @NonNull View accountNoRow, @NonNull TextView accountNoLabel, @NonNull TextView accountNo, @NonNull View accountTypeRow, @NonNull TextView accountTypeLabel, @NonNull TextView accountType, @NonNull View bankNameRow, @NonNull TextView bankNameLabel, @NonNull TextView bankName, @NonNull View ifscRow, @NonNull TextView ifscLabel, @NonNull TextView ifsc, @NonNull View upiDivider, @NonNull TextView upiDetailsTitleTv, @NonNull View upiCl, @NonNull View upiIdRow, @NonNull TextView upiAddressLabel, @NonNull TextView upiId, @NonNull TextView copyAll, @NonNull TextView shareButton) {
    this.rootView = rootView;
    this.accountNameRow = accountNameRow;
    this.accountNameLabel = accountNameLabel;
    this.accountName = accountName;
    this.accountNoRow = accountNoRow;
    this.accountNoLabel = accountNoLabel;
    this.accountNo = accountNo;
    this.accountTypeRow = accountTypeRow;
    this.accountTypeLabel = accountTypeLabel;
    this.accountType = accountType;
    this.bankNameRow = bankNameRow;
    this.bankNameLabel = bankNameLabel;
    this.bankName = bankName;
    this.ifscRow = ifscRow;
    this.ifscLabel = ifscLabel;
    this.ifsc = ifsc;
    this.upiDivider = upiDivider;
    this.upiDetailsTitleTv = upiDetailsTitleTv;
    this.upiCl = upiCl;
    this.upiIdRow = upiIdRow;
    this.upiAddressLabel = upiAddressLabel;
    this.upiId = upiId;
    this.copyAll = copyAll;
    this.shareButton = shareButton;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent without being attached. attachToParent true requires
    // a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountDetailsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress and keeps its value after any break. For example, a layout
    // without ifsc_label stops right after ifsc_row with id equal to R.id.ifsc_label, and the
    // throw names that view.
    int id;
    missingId: {
      // Each lookup searches the descendants of rootView; rootView itself is never matched against
      // these ids.
      id = R.id.account_name_row;
      View accountNameRow = ViewBindings.findChildViewById(rootView, id);
      if (accountNameRow == null) {
        break missingId;
      }
      id = R.id.account_name_label;
      TextView accountNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountNameLabel == null) {
        break missingId;
      }
      id = R.id.account_name;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }
      id = R.id.account_no_row;
      View accountNoRow = ViewBindings.findChildViewById(rootView, id);
      if (accountNoRow == null) {
        break missingId;
      }
      id = R.id.account_no_label;
      TextView accountNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountNoLabel == null) {
        break missingId;
      }
      id = R.id.account_no;
      TextView accountNo = ViewBindings.findChildViewById(rootView, id);
      if (accountNo == null) {
        break missingId;
      }
      id = R.id.account_type_row;
      View accountTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeRow == null) {
        break missingId;
      }
      id = R.id.account_type_label;
      TextView accountTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeLabel == null) {
        break missingId;
      }
      id = R.id.account_type;
      TextView accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }
      id = R.id.bank_name_row;
      View bankNameRow = ViewBindings.findChildViewById(rootView, id);
      if (bankNameRow == null) {
        break missingId;
      }
      id = R.id.bank_name_label;
      TextView bankNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (bankNameLabel == null) {
        break missingId;
      }
      id = R.id.bank_name;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }
      id = R.id.ifsc_row;
      View ifscRow = ViewBindings.findChildViewById(rootView, id);
      if (ifscRow == null) {
        break missingId;
      }
      id = R.id.ifsc_label;
      TextView ifscLabel = ViewBindings.findChildViewById(rootView, id);
      if (ifscLabel == null) {
        break missingId;
      }
      id = R.id.ifsc;
      TextView ifsc = ViewBindings.findChildViewById(rootView, id);
      if (ifsc == null) {
        break missingId;
      }
      // The UPI views are required as well, so a layout that leaves out the UPI section fails at
      // upi_divider even when all the bank rows exist.
      id = R.id.upi_divider;
      View upiDivider = ViewBindings.findChildViewById(rootView, id);
      if (upiDivider == null) {
        break missingId;
      }
      id = R.id.upi_details_title_tv;
      TextView upiDetailsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (upiDetailsTitleTv == null) {
        break missingId;
      }
      id = R.id.upi_cl;
      View upiCl = ViewBindings.findChildViewById(rootView, id);
      if (upiCl == null) {
        break missingId;
      }
      id = R.id.upi_id_row;
      View upiIdRow = ViewBindings.findChildViewById(rootView, id);
      if (upiIdRow == null) {
        break missingId;
      }
      id = R.id.upi_address_label;
      TextView upiAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (upiAddressLabel == null) {
        break missingId;
      }
      id = R.id.upi_id;
      TextView upiId = ViewBindings.findChildViewById(rootView, id);
      if (upiId == null) {
        break missingId;
      }
      id = R.id.copy_all;
      TextView copyAll = ViewBindings.findChildViewById(rootView, id);
      if (copyAll == null) {
        break missingId;
      }
      id = R.id.share_button;
      // Declared as TextView, so the generic findChildViewById result is cast at this assignment;
      // a different view class under share_button throws ClassCastException.
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      // The root is stored as a plain View, so any layout class may be the root here, unlike the
      // bindings that cast to a specific container.
      return new LayoutAccountDetailsBinding((View) rootView, accountNameRow, accountNameLabel, accountName, accountNoRow, accountNoLabel, accountNo, accountTypeRow, accountTypeLabel, accountType, bankNameRow, bankNameLabel, bankName, ifscRow, ifscLabel, ifsc, upiDivider, upiDetailsTitleTv, upiCl, upiIdRow, upiAddressLabel, upiId, copyAll, shareButton);
    }
    // getResourceName gives the package-qualified form, type/entry, for example ending in
    // id/ifsc_label, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
