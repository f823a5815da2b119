/*
 * Lets the user choose a background theme from the themes in the stored app info, with yes and no
 * buttons. bindViews works out the current background URL, builds a ThemeAdapter around the theme
 * list and that URL, and wires the yes and no buttons to ThemeClickListener with indices 0 and 1.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import iptv.nexa.stream.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tv.vivo.player.apps.HorizontalGridView;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

import app.adapters.ThemeAdapter;
import app.db.ActionDispatcher;
import app.playback.AppPreferences;
import app.ui.base.ModalDialog;
import app.util.AppUtils;

public final class ThemePickerDialog extends ModalDialog {
  public TextView headerText;
  public HorizontalGridView themeList;
  public Button yesButton, noButton;

  public AppPreferences settings;
  public WordModels words;

  public String currentBgUrl;
  public String modalColor;

  public ThemePickerDialog(Context context) {
    super(context);
    setContentView(R.layout.dlg_change_theme);
    Objects.requireNonNull(getWindow()).setBackgroundDrawable(new
        ColorDrawable(Color.TRANSPARENT));
    bindViews();
  }

  @Override
  public void bindViews() {
    super.bindViews();

    headerText = findViewById(R.id.header_text);
    themeList = findViewById(R.id.list);

    settings = new AppPreferences(getContext());
    words = settings.getCurrentWords();

    String savedUrl = settings.getCurrentThemeBgUrl();
    // With no saved choice, the first theme's URL from the app info is used. Missing app info or
    // an empty theme list leaves the URL null.
    if (savedUrl == null) {
      AppInfoModel info = settings.getAppInfo();
      List<AppInfoModel.ThemeModel> themes = info != null ? info.getThemes() : new ArrayList<>();
      if (!themes.isEmpty()) {
        savedUrl = themes.get(0).getUrl();
      }

    }
    currentBgUrl = savedUrl;
    modalColor = settings.getCurrentThemeModalColor();

    headerText.setText(words.getChange_theme());

    // Initialize ThemeAdapter
    AppInfoModel info = settings.getAppInfo();
    // The app info is read again here. Null app info gives an empty list, so the adapter always
    // receives a non-null list.
    List<AppInfoModel.ThemeModel> themes = info != null ? info.getThemes() : new ArrayList<>();
    ThemeAdapter themeAdapter = new ThemeAdapter(getContext(), themes, currentBgUrl,
        new ActionDispatcher(this, 5));
    themeList.setLoop(false);
    // On phones the list uses a single-row horizontal GridLayoutManager (span 1, orientation 0).
    if(AppUtils.isPhone(getContext())) {
      themeList.setHasFixedSize(true);
      themeList.setLayoutManager(new GridLayoutManager(getContext(), 1, 0, false));
    }
    themeList.setPreserveFocusAfterLayout(true);
    themeList.setAdapter(themeAdapter);

    // The pending-focus flag is set before notifyDataSetChanged, so it is already in place when
    // that call makes the list rebind its items.
    themeAdapter.setPendingFocus(true);
    themeAdapter.notifyDataSetChanged();

    // Yes Button
    yesButton = findViewById(R.id.btn_yes);
    yesButton.setText(words.getYes());
    yesButton.setOnClickListener(new ThemeClickListener(this, 0));

    // No Button
    noButton = findViewById(R.id.btn_no);
    noButton.setText(words.getNo());
    noButton.setOnClickListener(new ThemeClickListener(this, 1));
  }
}
