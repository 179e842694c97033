/*
 * Wraps the sign-up screen's view tree so callers get each of its widgets as a typed, non-null
 * field instead of repeated lookups. Callers can use one of the inflate methods, which build the
 * tree from the fragment_sign_up layout and pass its root to bind. They can also call bind
 * directly on a tree they already have. bind looks up every required widget by id in a fixed
 * order. It stops at the first one it cannot find and throws naming that id; otherwise it hands
 * all of them to the private constructor. Once built, the object only holds references and never
 * looks views up again.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;
import com.facebook.login.widget.LoginButton;

public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object stored in llMain, because bind
   * uses the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvDanceStyle;

  @NonNull
  public final CardView cvForgotPassword;

  @NonNull
  public final CardView cvGoogle;

  /**
   * Typed as a Button, unlike the other cv fields which are CardView, so callers get Button
   * methods on it and bind casts the view at this id to Button.
   */
  @NonNull
  public final Button cvLogin;

  @NonNull
  public final CardView cvSignUp;

  @NonNull
  public final EditText etDancerType;

  @NonNull
  public final EditText etNameSignUp;

  @NonNull
  public final EditText etPasswordLogin;

  @NonNull
  public final EditText etPasswordSignUp;

  @NonNull
  public final EditText etUserNameForgotPassword;

  @NonNull
  public final EditText etUserNameLogin;

  @NonNull
  public final EditText etUserNameSignUp;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llFBLogin;

  @NonNull
  public final LinearLayout llForgotPassword;

  @NonNull
  public final LinearLayout llLogin;

  /**
   * Not looked up by id: bind assigns the root view itself here, so llMain and getRoot() return
   * the same object.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llNewUser;

  /**
   * Bound from the login_button id, the one lookup in this class whose id name differs from its
   * field name.
   */
  @NonNull
  public final LoginButton loginButton;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCancelForgotPassword;

  @NonNull
  public final TextView tvCancelSignUp;

  @NonNull
  public final TextView tvCreateNewAccount;

  @NonNull
  public final TextView tvForgotPassword;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentSignUpBinding(@NonNull LinearLayout rootView, @NonNull CardView cvDanceStyle,
      @NonNull CardView cvForgotPassword, @NonNull CardView cvGoogle, @NonNull Button cvLogin,
      @NonNull CardView cvSignUp, @NonNull EditText etDancerType, @NonNull EditText etNameSignUp,
      @NonNull EditText etPasswordLogin, @NonNull EditText etPasswordSignUp,
      @NonNull EditText etUserNameForgotPassword, @NonNull EditText etUserNameLogin,
      @NonNull EditText etUserNameSignUp, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llFBLogin, @NonNull LinearLayout llForgotPassword,
      @NonNull LinearLayout llLogin, @NonNull LinearLayout llMain, @NonNull LinearLayout llNewUser,
      @NonNull LoginButton loginButton, @NonNull TextView tvAppName,
      @NonNull TextView tvCancelForgotPassword, @NonNull TextView tvCancelSignUp,
      @NonNull TextView tvCreateNewAccount, @NonNull TextView tvForgotPassword) {
    this.rootView = rootView;
    this.cvDanceStyle = cvDanceStyle;
    this.cvForgotPassword = cvForgotPassword;
    this.cvGoogle = cvGoogle;
    this.cvLogin = cvLogin;
    this.cvSignUp = cvSignUp;
    this.etDancerType = etDancerType;
    this.etNameSignUp = etNameSignUp;
    this.etPasswordLogin = etPasswordLogin;
    this.etPasswordSignUp = etPasswordSignUp;
    this.etUserNameForgotPassword = etUserNameForgotPassword;
    this.etUserNameLogin = etUserNameLogin;
    this.etUserNameSignUp = etUserNameSignUp;
    this.ivLogo = ivLogo;
    this.llFBLogin = llFBLogin;
    this.llForgotPassword = llForgotPassword;
    this.llLogin = llLogin;
    this.llMain = llMain;
    this.llNewUser = llNewUser;
    this.loginButton = loginButton;
    this.tvAppName = tvAppName;
    this.tvCancelForgotPassword = tvCancelForgotPassword;
    this.tvCancelSignUp = tvCancelSignUp;
    this.tvCreateNewAccount = tvCreateNewAccount;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, typed narrower than ViewBinding's View so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below; passing parent still
    // lets the inflater build the root's layout parameters for that parent type.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so when a lookup fails the code after the block can
    // report exactly which one was missing.
    int id;
    // Each lookup below breaks out of this labeled block on null; the block's only normal exit is
    // the return, so reaching the lines after it always means a view was missing.
    missingId: {
      id = R.id.cvDanceStyle;
      // findViewById searches the root and its descendants; the cast throws ClassCastException if
      // the view with this id has a different type.
      CardView cvDanceStyle = (CardView) rootView.findViewById(id);
      if (cvDanceStyle == null) {
        break missingId;
      }

      id = R.id.cvForgotPassword;
      CardView cvForgotPassword = (CardView) rootView.findViewById(id);
      if (cvForgotPassword == null) {
        break missingId;
      }

      id = R.id.cvGoogle;
      CardView cvGoogle = (CardView) rootView.findViewById(id);
      if (cvGoogle == null) {
        break missingId;
      }

      id = R.id.cvLogin;
      Button cvLogin = (Button) rootView.findViewById(id);
      if (cvLogin == null) {
        break missingId;
      }

      id = R.id.cvSignUp;
      CardView cvSignUp = (CardView) rootView.findViewById(id);
      if (cvSignUp == null) {
        break missingId;
      }

      id = R.id.etDancerType;
      EditText etDancerType = (EditText) rootView.findViewById(id);
      if (etDancerType == null) {
        break missingId;
      }

      id = R.id.etNameSignUp;
      EditText etNameSignUp = (EditText) rootView.findViewById(id);
      if (etNameSignUp == null) {
        break missingId;
      }

      id = R.id.etPasswordLogin;
      EditText etPasswordLogin = (EditText) rootView.findViewById(id);
      if (etPasswordLogin == null) {
        break missingId;
      }

      id = R.id.etPasswordSignUp;
      EditText etPasswordSignUp = (EditText) rootView.findViewById(id);
      if (etPasswordSignUp == null) {
        break missingId;
      }

      id = R.id.etUserNameForgotPassword;
      EditText etUserNameForgotPassword = (EditText) rootView.findViewById(id);
      if (etUserNameForgotPassword == null) {
        break missingId;
      }

      id = R.id.etUserNameLogin;
      EditText etUserNameLogin = (EditText) rootView.findViewById(id);
      if (etUserNameLogin == null) {
        break missingId;
      }

      id = R.id.etUserNameSignUp;
      EditText etUserNameSignUp = (EditText) rootView.findViewById(id);
      if (etUserNameSignUp == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llFBLogin;
      LinearLayout llFBLogin = (LinearLayout) rootView.findViewById(id);
      if (llFBLogin == null) {
        break missingId;
      }

      id = R.id.llForgotPassword;
      LinearLayout llForgotPassword = (LinearLayout) rootView.findViewById(id);
      if (llForgotPassword == null) {
        break missingId;
      }

      id = R.id.llLogin;
      LinearLayout llLogin = (LinearLayout) rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      // The root is used for llMain with no lookup, so there is no missing-id check for it, and
      // the root must be a LinearLayout or this cast fails.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.llNewUser;
      LinearLayout llNewUser = (LinearLayout) rootView.findViewById(id);
      if (llNewUser == null) {
        break missingId;
      }

      id = R.id.login_button;
      LoginButton loginButton = (LoginButton) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = (TextView) rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvCancelForgotPassword;
      TextView tvCancelForgotPassword = (TextView) rootView.findViewById(id);
      if (tvCancelForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvCancelSignUp;
      TextView tvCancelSignUp = (TextView) rootView.findViewById(id);
      if (tvCancelSignUp == null) {
        break missingId;
      }

      id = R.id.tvCreateNewAccount;
      TextView tvCreateNewAccount = (TextView) rootView.findViewById(id);
      if (tvCreateNewAccount == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = (TextView) rootView.findViewById(id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root is cast again for the private
      // rootView field.
      return new FragmentSignUpBinding((LinearLayout) rootView, cvDanceStyle, cvForgotPassword,
          cvGoogle, cvLogin, cvSignUp, etDancerType, etNameSignUp, etPasswordLogin, etPasswordSignUp,
          etUserNameForgotPassword, etUserNameLogin, etUserNameSignUp, ivLogo, llFBLogin,
          llForgotPassword, llLogin, llMain, llNewUser, loginButton, tvAppName,
          tvCancelForgotPassword, tvCancelSignUp, tvCreateNewAccount, tvForgotPassword);
    }
    // Turns the failed id into its full resource name so the exception names the missing widget;
    // for example, a null result for etNameSignUp leaves id at R.id.etNameSignUp and reports that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps bind's @NonNull result; lookups after the
    // failed one are never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
