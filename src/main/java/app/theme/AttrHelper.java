/*
 * Holds app-wide static state, styled-attribute id arrays and a few standalone helpers. A single
 * stateless INSTANCE also serves four library callback roles. As a Lottie value parser it hands
 * JSON to the path parser. As a SQLite factory it builds a framework open helper, as a Coil
 * hardware-bitmap service it gates hardware bitmaps on image size and open file-descriptor count,
 * and as a DataStore corruption handler it rethrows. The public static fields are shared by plain
 * static access. The file-descriptor check keeps its cached state in FileDescriptorCounter, read
 * and written only under that class's lock.
 */
package app.theme;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;
import androidx.navigation.NavDestination;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import app.belvavik.TypedHolder;

import coil.size.Dimension;
import coil.size.Size;
import coil.util.HardwareBitmapService;

import com.airbnb.lottie.parser.PathParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.util.Iterator;

import parser.ValueParser;
import util.FileDescriptorCounter;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import okio.ByteString;

public final class AttrHelper implements ValueParser, SupportSQLiteOpenHelper.Factory, HardwareBitmapService, CorruptionHandler {
    /** Premium state: true once a purchase is active. Ads are skipped while it is set. */
    public static boolean initialized;
    /** Purchase acknowledgements counted from 1: App.onAcknowledge restarts the app while it is 1. */
    public static int acknowledgeCount = 1;
    /** Set when consent reports privacy options as required; shows the privacy settings item. */
    public static boolean privacyOptionsRequired;
    /** Set to 1 once "Get started" has been tapped. */
    public static int clickState;
    /**
     * None of these three is read or written by the shown methods; they are plain non-volatile
     * statics shared through direct static access.
     */
    public static boolean primaryFlag;
    public static int mode = 1;
    public static boolean secondaryFlag;
    /**
     * The order of ids in each of these arrays fixes where each value lands when the array is
     * passed to obtainStyledAttributes: the value for the id at position i is read at index i.
     * Here index 0 is the platform color, 1 the platform alpha and 2 the platform lStar, followed
     * by two library ids. Inserting or reordering an entry shifts every later index.
     */
    public static final int[] COLOR_STATE_LIST_ITEM = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, com.google.firebase.R.attr.alpha, com.google.android.material.R.attr.lStar};
    /**
     * Seven entries. The first six come from one library R class and index 6 from another, so
     * lookups rely on those two classes agreeing on the id value.
     */
    public static final int[] FONT_FAMILY = {com.google.firebase.R.attr.fontProviderAuthority, com.google.firebase.R.attr.fontProviderCerts, com.google.firebase.R.attr.fontProviderFetchStrategy, com.google.firebase.R.attr.fontProviderFetchTimeout, com.google.firebase.R.attr.fontProviderPackage, com.google.firebase.R.attr.fontProviderQuery, com.google.android.material.R.attr.fontProviderSystemFontFamily};
    /**
     * Platform font attributes occupy indices 0 to 4 and their library counterparts indices 5 to
     * 9. The library block is alphabetical while the platform block is not, so index 1 is platform
     * fontWeight but index 8 is library fontWeight.
     */
    public static final int[] FONT_FAMILY_FONT = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, com.google.firebase.R.attr.font, com.google.firebase.R.attr.fontStyle, com.google.firebase.R.attr.fontVariationSettings, com.google.firebase.R.attr.fontWeight, com.google.firebase.R.attr.ttcIndex};
    /**
     * Only platform attributes, twelve in all, so index 11 is endY.
     */
    public static final int[] GRADIENT_COLOR = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    /**
     * Two entries: color at index 0, offset at index 1.
     */
    public static final int[] GRADIENT_COLOR_ITEM = {android.R.attr.color, android.R.attr.offset};
    /**
     * Each marker is a separate instance, so a reference comparison tells them apart. All four
     * such markers in this class, NONE and PENDING included, pass the same second argument 13 and
     * differ only in their string.
     */
    public static final TypedHolder REMOVED_TASK = new TypedHolder("REMOVED_TASK", 13);
    public static final TypedHolder CLOSED_EMPTY = new TypedHolder("CLOSED_EMPTY", 13);
    /**
     * The class declares no instance fields, so this one shared object can stand in for all four
     * interface roles at once without carrying per-use state.
     */
    public static final AttrHelper INSTANCE = new AttrHelper();
    /**
     * Every id here comes from the same library R class, listed alphabetically, so index 0 is
     * background and index 28 is titleTextStyle.
     */
    public static final int[] ACTION_BAR = {com.google.android.material.R.attr.background, com.google.android.material.R.attr.backgroundSplit, com.google.android.material.R.attr.backgroundStacked, com.google.android.material.R.attr.contentInsetEnd, com.google.android.material.R.attr.contentInsetEndWithActions, com.google.android.material.R.attr.contentInsetLeft, com.google.android.material.R.attr.contentInsetRight, com.google.android.material.R.attr.contentInsetStart, com.google.android.material.R.attr.contentInsetStartWithNavigation, com.google.android.material.R.attr.customNavigationLayout, com.google.android.material.R.attr.displayOptions, com.google.android.material.R.attr.divider, com.google.android.material.R.attr.elevation, com.google.android.material.R.attr.height, com.google.android.material.R.attr.hideOnContentScroll, com.google.android.material.R.attr.homeAsUpIndicator, com.google.android.material.R.attr.homeLayout, com.google.android.material.R.attr.icon, com.google.android.material.R.attr.indeterminateProgressStyle, com.google.android.material.R.attr.itemPadding, com.google.android.material.R.attr.logo, com.google.android.material.R.attr.navigationMode, com.google.android.material.R.attr.popupTheme, com.google.android.material.R.attr.progressBarPadding, com.google.android.material.R.attr.progressBarStyle, com.google.android.material.R.attr.subtitle, com.google.android.material.R.attr.subtitleTextStyle, com.google.android.material.R.attr.title, com.google.android.material.R.attr.titleTextStyle};
    public static final int[] ACTION_BAR_LAYOUT = {android.R.attr.layout_gravity};
    public static final int[] ACTION_MENU_ITEM_VIEW = {android.R.attr.minWidth};
    public static final int[] ACTION_MODE = {com.google.android.material.R.attr.background, com.google.android.material.R.attr.backgroundSplit, com.google.android.material.R.attr.closeItemLayout, com.google.android.material.R.attr.height, com.google.android.material.R.attr.subtitleTextStyle, com.google.android.material.R.attr.titleTextStyle};
    public static final int[] ALERT_DIALOG = {android.R.attr.layout, com.google.android.material.R.attr.buttonIconDimen, com.google.android.material.R.attr.buttonPanelSideLayout, com.google.android.material.R.attr.listItemLayout, com.google.android.material.R.attr.listLayout, com.google.android.material.R.attr.multiChoiceItemLayout, com.google.android.material.R.attr.showTitle, com.google.android.material.R.attr.singleChoiceItemLayout};
    public static final int[] APP_COMPAT_IMAGE_VIEW = {android.R.attr.src, com.google.android.material.R.attr.srcCompat, com.google.android.material.R.attr.tint, com.google.android.material.R.attr.tintMode};
    public static final int[] APP_COMPAT_SEEK_BAR = {android.R.attr.thumb, com.google.android.material.R.attr.tickMark, com.google.android.material.R.attr.tickMarkTint, com.google.android.material.R.attr.tickMarkTintMode};
    public static final int[] APP_COMPAT_TEXT_HELPER = {android.R.attr.textAppearance, android.R.attr.drawableTop, android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight, android.R.attr.drawableStart, android.R.attr.drawableEnd};
    /**
     * Twenty-two entries. Index 17, fontVariationSettings, is taken from a different R class than
     * its neighbours, so its position between fontFamily at 16 and lastBaselineToBottomHeight at
     * 18 must stay fixed.
     */
    public static final int[] APP_COMPAT_TEXT_VIEW = {android.R.attr.textAppearance, com.google.android.material.R.attr.autoSizeMaxTextSize, com.google.android.material.R.attr.autoSizeMinTextSize, com.google.android.material.R.attr.autoSizePresetSizes, com.google.android.material.R.attr.autoSizeStepGranularity, com.google.android.material.R.attr.autoSizeTextType, com.google.android.material.R.attr.drawableBottomCompat, com.google.android.material.R.attr.drawableEndCompat, com.google.android.material.R.attr.drawableLeftCompat, com.google.android.material.R.attr.drawableRightCompat, com.google.android.material.R.attr.drawableStartCompat, com.google.android.material.R.attr.drawableTint, com.google.android.material.R.attr.drawableTintMode, com.google.android.material.R.attr.drawableTopCompat, com.google.android.material.R.attr.emojiCompatEnabled, com.google.android.material.R.attr.firstBaselineToTopHeight, com.google.android.material.R.attr.fontFamily, com.google.firebase.R.attr.fontVariationSettings, com.google.android.material.R.attr.lastBaselineToBottomHeight, com.google.android.material.R.attr.lineHeight, com.google.android.material.R.attr.textAllCaps, com.google.android.material.R.attr.textLocale};
    /**
     * Mixes ids from the platform, from library R classes and from the app's own R class. The
     * platform window attributes sit at indices 0 and 1, before all the others.
     */
    public static final int[] APP_COMPAT_THEME = {android.R.attr.windowIsFloating, android.R.attr.windowAnimationStyle, com.google.android.material.R.attr.actionBarDivider, com.google.android.material.R.attr.actionBarItemBackground, com.google.android.material.R.attr.actionBarPopupTheme, com.google.android.material.R.attr.actionBarSize, com.google.android.material.R.attr.actionBarSplitStyle, com.google.android.material.R.attr.actionBarStyle, com.google.android.material.R.attr.actionBarTabBarStyle, com.google.android.material.R.attr.actionBarTabStyle, com.google.android.material.R.attr.actionBarTabTextStyle, com.google.android.material.R.attr.actionBarTheme, com.google.android.material.R.attr.actionBarWidgetTheme, com.google.android.material.R.attr.actionButtonStyle, com.google.android.material.R.attr.actionDropDownStyle, com.google.android.material.R.attr.actionMenuTextAppearance, com.google.android.material.R.attr.actionMenuTextColor, com.google.android.material.R.attr.actionModeBackground, com.google.android.material.R.attr.actionModeCloseButtonStyle, com.google.android.material.R.attr.actionModeCloseContentDescription, com.google.android.material.R.attr.actionModeCloseDrawable, com.google.android.material.R.attr.actionModeCopyDrawable, com.google.android.material.R.attr.actionModeCutDrawable, com.google.android.material.R.attr.actionModeFindDrawable, com.google.android.material.R.attr.actionModePasteDrawable, com.google.android.material.R.attr.actionModePopupWindowStyle, com.google.android.material.R.attr.actionModeSelectAllDrawable, com.google.android.material.R.attr.actionModeShareDrawable, com.google.android.material.R.attr.actionModeSplitBackground, com.google.android.material.R.attr.actionModeStyle, com.google.android.material.R.attr.actionModeTheme, com.google.android.material.R.attr.actionModeWebSearchDrawable, com.google.android.material.R.attr.actionOverflowButtonStyle, com.google.android.material.R.attr.actionOverflowMenuStyle, com.google.android.material.R.attr.activityChooserViewStyle, com.google.android.material.R.attr.alertDialogButtonGroupStyle, com.google.android.material.R.attr.alertDialogCenterButtons, com.velrania.video.recovery.recover.deleted.video.files.R.attr.alertDialogStyle, com.google.android.material.R.attr.alertDialogTheme, com.velrania.video.recovery.recover.deleted.video.files.R.attr.autoCompleteTextViewStyle, com.google.android.material.R.attr.borderlessButtonStyle, com.google.android.material.R.attr.buttonBarButtonStyle, com.google.android.material.R.attr.buttonBarNegativeButtonStyle, com.google.android.material.R.attr.buttonBarNeutralButtonStyle, com.google.android.material.R.attr.buttonBarPositiveButtonStyle, com.google.android.material.R.attr.buttonBarStyle, com.google.android.material.R.attr.buttonStyle, com.google.android.material.R.attr.buttonStyleSmall, com.velrania.video.recovery.recover.deleted.video.files.R.attr.checkboxStyle, com.google.android.material.R.attr.checkedTextViewStyle, com.google.android.material.R.attr.colorAccent, com.google.android.material.R.attr.colorBackgroundFloating, com.google.android.material.R.attr.colorButtonNormal, com.velrania.video.recovery.recover.deleted.video.files.R.attr.colorControlActivated, com.velrania.video.recovery.recover.deleted.video.files.R.attr.colorControlHighlight, com.google.android.material.R.attr.colorControlNormal, com.velrania.video.recovery.recover.deleted.video.files.R.attr.colorError, com.velrania.video.recovery.recover.deleted.video.files.R.attr.colorPrimary, com.google.android.material.R.attr.colorPrimaryDark, com.google.android.material.R.attr.colorSwitchThumbNormal, com.google.android.material.R.attr.controlBackground, com.google.android.material.R.attr.dialogCornerRadius, com.google.android.material.R.attr.dialogPreferredPadding, com.google.android.material.R.attr.dialogTheme, com.google.android.material.R.attr.dividerHorizontal, com.google.android.material.R.attr.dividerVertical, com.google.android.material.R.attr.dropDownListViewStyle, com.google.android.material.R.attr.dropdownListPreferredItemHeight, com.google.android.material.R.attr.editTextBackground, com.google.android.material.R.attr.editTextColor, com.velrania.video.recovery.recover.deleted.video.files.R.attr.editTextStyle, com.google.android.material.R.attr.homeAsUpIndicator, com.google.android.material.R.attr.imageButtonStyle, com.google.android.material.R.attr.listChoiceBackgroundIndicator, com.google.android.material.R.attr.listChoiceIndicatorMultipleAnimated, com.google.android.material.R.attr.listChoiceIndicatorSingleAnimated, com.google.android.material.R.attr.listDividerAlertDialog, com.google.android.material.R.attr.listMenuViewStyle, com.google.android.material.R.attr.listPopupWindowStyle, com.google.android.material.R.attr.listPreferredItemHeight, com.google.android.material.R.attr.listPreferredItemHeightLarge, com.google.android.material.R.attr.listPreferredItemHeightSmall, com.google.android.material.R.attr.listPreferredItemPaddingEnd, com.google.android.material.R.attr.listPreferredItemPaddingLeft, com.google.android.material.R.attr.listPreferredItemPaddingRight, com.google.android.material.R.attr.listPreferredItemPaddingStart, com.google.android.material.R.attr.panelBackground, com.google.android.material.R.attr.panelMenuListTheme, com.google.android.material.R.attr.panelMenuListWidth, com.google.android.material.R.attr.popupMenuStyle, com.google.android.material.R.attr.popupWindowStyle, com.velrania.video.recovery.recover.deleted.video.files.R.attr.radioButtonStyle, com.google.android.material.R.attr.ratingBarStyle, com.google.android.material.R.attr.ratingBarStyleIndicator, com.google.android.material.R.attr.ratingBarStyleSmall, com.google.android.material.R.attr.searchViewStyle, com.google.android.material.R.attr.seekBarStyle, com.google.android.material.R.attr.selectableItemBackground, com.google.android.material.R.attr.selectableItemBackgroundBorderless, com.google.android.material.R.attr.spinnerDropDownItemStyle, com.google.android.material.R.attr.spinnerStyle, com.velrania.video.recovery.recover.deleted.video.files.R.attr.switchStyle, com.google.android.material.R.attr.textAppearanceLargePopupMenu, com.google.android.material.R.attr.textAppearanceListItem, com.google.android.material.R.attr.textAppearanceListItemSecondary, com.google.android.material.R.attr.textAppearanceListItemSmall, com.google.android.material.R.attr.textAppearancePopupMenuHeader, com.google.android.material.R.attr.textAppearanceSearchResultSubtitle, com.google.android.material.R.attr.textAppearanceSearchResultTitle, com.google.android.material.R.attr.textAppearanceSmallPopupMenu, com.google.android.material.R.attr.textColorAlertDialogListItem, com.google.android.material.R.attr.textColorSearchUrl, com.google.android.material.R.attr.toolbarNavigationButtonStyle, com.velrania.video.recovery.recover.deleted.video.files.R.attr.toolbarStyle, com.google.android.material.R.attr.tooltipForegroundColor, com.google.android.material.R.attr.tooltipFrameBackground, com.google.android.material.R.attr.viewInflaterClass, com.google.android.material.R.attr.windowActionBar, com.google.android.material.R.attr.windowActionBarOverlay, com.google.android.material.R.attr.windowActionModeOverlay, com.google.android.material.R.attr.windowFixedHeightMajor, com.google.android.material.R.attr.windowFixedHeightMinor, com.google.android.material.R.attr.windowFixedWidthMajor, com.google.android.material.R.attr.windowFixedWidthMinor, com.google.android.material.R.attr.windowMinWidthMajor, com.google.android.material.R.attr.windowMinWidthMinor, com.google.android.material.R.attr.windowNoTitle};
    public static final int[] BUTTON_BAR_LAYOUT = {com.google.android.material.R.attr.allowStacking};
    public static final int[] CHECKED_TEXT_VIEW = {android.R.attr.checkMark, com.google.android.material.R.attr.checkMarkCompat, com.google.android.material.R.attr.checkMarkTint, com.google.android.material.R.attr.checkMarkTintMode};
    public static final int[] COMPOUND_BUTTON = {android.R.attr.button, com.google.android.material.R.attr.buttonCompat, com.google.android.material.R.attr.buttonTint, com.google.android.material.R.attr.buttonTintMode};
    public static final int[] DRAWER_ARROW_TOGGLE = {com.google.android.material.R.attr.arrowHeadLength, com.google.android.material.R.attr.arrowShaftLength, com.google.android.material.R.attr.barLength, com.google.android.material.R.attr.color, com.google.android.material.R.attr.drawableSize, com.google.android.material.R.attr.gapBetweenBars, com.google.android.material.R.attr.spinBars, com.google.android.material.R.attr.thickness};
    public static final int[] LINEAR_LAYOUT_COMPAT = {android.R.attr.gravity, android.R.attr.orientation, android.R.attr.baselineAligned, android.R.attr.baselineAlignedChildIndex, android.R.attr.weightSum, com.google.android.material.R.attr.divider, com.google.android.material.R.attr.dividerPadding, com.google.android.material.R.attr.measureWithLargestChild, com.google.android.material.R.attr.showDividers};
    public static final int[] LIST_POPUP_WINDOW = {android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset};
    public static final int[] MENU_GROUP = {android.R.attr.enabled, android.R.attr.id, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior};
    public static final int[] MENU_ITEM = {android.R.attr.icon, android.R.attr.enabled, android.R.attr.id, android.R.attr.checked, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.title, android.R.attr.titleCondensed, android.R.attr.alphabeticShortcut, android.R.attr.numericShortcut, android.R.attr.checkable, android.R.attr.onClick, com.google.android.material.R.attr.actionLayout, com.google.android.material.R.attr.actionProviderClass, com.google.android.material.R.attr.actionViewClass, com.google.android.material.R.attr.alphabeticModifiers, com.google.android.material.R.attr.contentDescription, com.google.android.material.R.attr.iconTint, com.google.android.material.R.attr.iconTintMode, com.google.android.material.R.attr.numericModifiers, com.google.android.material.R.attr.showAsAction, com.google.android.material.R.attr.tooltipText};
    public static final int[] MENU_VIEW = {android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance, android.R.attr.horizontalDivider, android.R.attr.verticalDivider, android.R.attr.headerBackground, android.R.attr.itemBackground, android.R.attr.itemIconDisabledAlpha, com.google.android.material.R.attr.preserveIconSpacing, com.google.android.material.R.attr.subMenuArrow};
    public static final int[] POPUP_WINDOW = {android.R.attr.popupBackground, android.R.attr.popupAnimationStyle, com.google.android.material.R.attr.overlapAnchor};
    public static final int[] RECYCLE_LIST_VIEW = {com.google.android.material.R.attr.paddingBottomNoButtons, com.google.android.material.R.attr.paddingTopNoTitle};
    public static final int[] SEARCH_VIEW = {android.R.attr.textAppearance, android.R.attr.focusable, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.hint, android.R.attr.inputType, android.R.attr.imeOptions, com.google.android.material.R.attr.animateMenuItems, com.google.android.material.R.attr.animateNavigationIcon, com.google.android.material.R.attr.autoShowKeyboard, com.google.android.material.R.attr.closeIcon, com.google.android.material.R.attr.commitIcon, com.google.android.material.R.attr.defaultQueryHint, com.google.android.material.R.attr.goIcon, com.google.android.material.R.attr.headerLayout, com.google.android.material.R.attr.hideNavigationIcon, com.google.android.material.R.attr.iconifiedByDefault, com.google.android.material.R.attr.layout, com.google.android.material.R.attr.queryBackground, com.google.android.material.R.attr.queryHint, com.google.android.material.R.attr.searchHintIcon, com.google.android.material.R.attr.searchIcon, com.google.android.material.R.attr.searchPrefixText, com.google.android.material.R.attr.submitBackground, com.google.android.material.R.attr.suggestionRowLayout, com.google.android.material.R.attr.useDrawerArrowDrawable, com.google.android.material.R.attr.voiceIcon};
    public static final int[] SPINNER = {android.R.attr.entries, android.R.attr.popupBackground, android.R.attr.prompt, android.R.attr.dropDownWidth, com.google.android.material.R.attr.popupTheme};
    public static final int[] SWITCH_COMPAT = {android.R.attr.textOn, android.R.attr.textOff, android.R.attr.thumb, com.google.android.material.R.attr.showText, com.google.android.material.R.attr.splitTrack, com.google.android.material.R.attr.switchMinWidth, com.google.android.material.R.attr.switchPadding, com.google.android.material.R.attr.switchTextAppearance, com.google.android.material.R.attr.thumbTextPadding, com.google.android.material.R.attr.thumbTint, com.google.android.material.R.attr.thumbTintMode, com.google.android.material.R.attr.track, com.google.android.material.R.attr.trackTint, com.google.android.material.R.attr.trackTintMode};
    public static final int[] TEXT_APPEARANCE = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, com.google.android.material.R.attr.fontFamily, com.google.firebase.R.attr.fontVariationSettings, com.google.android.material.R.attr.textAllCaps, com.google.android.material.R.attr.textLocale};
    public static final int[] TOOLBAR = {android.R.attr.gravity, android.R.attr.minHeight, com.google.android.material.R.attr.buttonGravity, com.google.android.material.R.attr.collapseContentDescription, com.google.android.material.R.attr.collapseIcon, com.google.android.material.R.attr.contentInsetEnd, com.google.android.material.R.attr.contentInsetEndWithActions, com.google.android.material.R.attr.contentInsetLeft, com.google.android.material.R.attr.contentInsetRight, com.google.android.material.R.attr.contentInsetStart, com.google.android.material.R.attr.contentInsetStartWithNavigation, com.google.android.material.R.attr.logo, com.google.android.material.R.attr.logoDescription, com.google.android.material.R.attr.maxButtonHeight, com.google.android.material.R.attr.menu, com.google.android.material.R.attr.navigationContentDescription, com.google.android.material.R.attr.navigationIcon, com.google.android.material.R.attr.popupTheme, com.google.android.material.R.attr.subtitle, com.google.android.material.R.attr.subtitleTextAppearance, com.google.android.material.R.attr.subtitleTextColor, com.google.android.material.R.attr.title, com.google.android.material.R.attr.titleMargin, com.google.android.material.R.attr.titleMarginBottom, com.google.android.material.R.attr.titleMarginEnd, com.google.android.material.R.attr.titleMarginStart, com.google.android.material.R.attr.titleMarginTop, com.google.android.material.R.attr.titleMargins, com.google.android.material.R.attr.titleTextAppearance, com.google.android.material.R.attr.titleTextColor};
    /**
     * Two theme attributes appear: the platform one at index 0 and the app R class one at index 4,
     * so code reading the theme must pick the index it means.
     */
    public static final int[] VIEW = {android.R.attr.theme, android.R.attr.focusable, com.google.android.material.R.attr.paddingEnd, com.google.android.material.R.attr.paddingStart, com.velrania.video.recovery.recover.deleted.video.files.R.attr.theme};
    public static final int[] VIEW_BACKGROUND_HELPER = {android.R.attr.background, com.google.android.material.R.attr.backgroundTint, com.google.android.material.R.attr.backgroundTintMode};
    public static final int[] VIEW_STUB_COMPAT = {android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId};
    public static final TypedHolder NONE = new TypedHolder("NONE", 13);
    public static final TypedHolder PENDING = new TypedHolder("PENDING", 13);
    /**
     * Eighteen entries, all from the app R class, in alphabetical order:
     * duplicateFirstColorInArray is index 0 and startingAngle index 17.
     */
    public static final int[] PROGRESS_BAR = {com.velrania.video.recovery.recover.deleted.video.files.R.attr.duplicateFirstColorInArray, com.velrania.video.recovery.recover.deleted.video.files.R.attr.max, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progress, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progressBackgroundAlphaEnabled, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progressBackgroundColor, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progressBarColor, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progressBarColorArray, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progressBarColorArrayPositions, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progressBarRounded, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progressBarThickness, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progressThumb, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progressThumbScaleType, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progressThumbSize, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progressThumbSizeMaxRate, com.velrania.video.recovery.recover.deleted.video.files.R.attr.progressThumbSizeRate, com.velrania.video.recovery.recover.deleted.video.files.R.attr.reverse, com.velrania.video.recovery.recover.deleted.video.files.R.attr.shadow, com.velrania.video.recovery.recover.deleted.video.files.R.attr.startingAngle};
    /**
     * The platform id sits at index 0, followed by ten app-defined action attributes, so
     * destination is read at index 1.
     */
    public static final int[] NAV_ACTION = {android.R.attr.id, com.velrania.video.recovery.recover.deleted.video.files.R.attr.destination, com.velrania.video.recovery.recover.deleted.video.files.R.attr.enterAnim, com.velrania.video.recovery.recover.deleted.video.files.R.attr.exitAnim, com.velrania.video.recovery.recover.deleted.video.files.R.attr.launchSingleTop, com.velrania.video.recovery.recover.deleted.video.files.R.attr.popEnterAnim, com.velrania.video.recovery.recover.deleted.video.files.R.attr.popExitAnim, com.velrania.video.recovery.recover.deleted.video.files.R.attr.popUpTo, com.velrania.video.recovery.recover.deleted.video.files.R.attr.popUpToInclusive, com.velrania.video.recovery.recover.deleted.video.files.R.attr.popUpToSaveState, com.velrania.video.recovery.recover.deleted.video.files.R.attr.restoreState};
    /**
     * Platform name and defaultValue come first at indices 0 and 1, then argType at 2 and nullable
     * at 3.
     */
    public static final int[] NAV_ARGUMENT = {android.R.attr.name, android.R.attr.defaultValue, com.velrania.video.recovery.recover.deleted.video.files.R.attr.argType, com.velrania.video.recovery.recover.deleted.video.files.R.attr.nullable};
    public static final int[] NAV_DEEP_LINK = {android.R.attr.autoVerify, com.velrania.video.recovery.recover.deleted.video.files.R.attr.action, com.velrania.video.recovery.recover.deleted.video.files.R.attr.mimeType, com.velrania.video.recovery.recover.deleted.video.files.R.attr.uri};
    public static final int[] NAV_GRAPH = {com.velrania.video.recovery.recover.deleted.video.files.R.attr.startDestination};
    public static final int[] NAVIGATOR = {android.R.attr.label, android.R.attr.id, com.velrania.video.recovery.recover.deleted.video.files.R.attr.route};
    /**
     * Two ids: keylines at index 0 and statusBarBackground at index 1.
     */
    public static final int[] COORDINATOR_LAYOUT = {com.google.firebase.R.attr.keylines, com.google.firebase.R.attr.statusBarBackground};
    /**
     * The platform layout_gravity takes index 0 and the anchor, behavior, inset and keyline ids
     * follow at 1 to 6.
     */
    public static final int[] COORDINATOR_LAYOUT_LAYOUT = {android.R.attr.layout_gravity, com.google.firebase.R.attr.layout_anchor, com.google.firebase.R.attr.layout_anchorGravity, com.google.firebase.R.attr.layout_behavior, com.google.firebase.R.attr.layout_dodgeInsetEdges, com.google.firebase.R.attr.layout_insetEdge, com.google.firebase.R.attr.layout_keyline};

    /**
     * A null argument is swapped for the NULL surrogate before construction, so the state flow never
     * receives null from this method.
     */
    public static final kotlinx.coroutines.flow.MutableStateFlow createStateFlow(Object obj) {
        if (obj == null) {
            obj = kotlinx.coroutines.flow.internal.NullSurrogateKt.NULL;
        }
        return kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(obj);
    }

    /**
     * Builds a C-style escaped text form of the bytes, one byte at a time. The builder starts with
     * capacity equal to the byte count, a lower bound, since every escape makes the output longer
     * than one character per byte. An empty ByteString gives an empty string.
     */
    public static String escapeBytes(ByteString bytes) {
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte value = bytes.getByte(i);
            // Java bytes are signed, so bytes 0x80 to 0xFF arrive here as -128 to -1 and always
            // fall through to the octal branch. The quote, apostrophe and backslash cases are
            // matched first so they get a single-character escape.
            switch (value) {
                case 34:
                    sb.append("\\\"");
                    break;
                case 39:
                    sb.append("\\\'");
                    break;
                case 92:
                    sb.append("\\\\");
                    break;
                default:
                    // This inner switch covers the bytes 7 through 13, each of which has a named
                    // escape letter. Byte 0 and the other control bytes reach the octal branch
                    // instead, so 0 becomes a backslash followed by three zeros.
                    switch (value) {
                        case 7:
                            sb.append("\\a");
                            break;
                        case 8:
                            sb.append("\\b");
                            break;
                        case 9:
                            sb.append("\\t");
                            break;
                        case 10:
                            sb.append("\\n");
                            break;
                        case 11:
                            sb.append("\\v");
                            break;
                        case 12:
                            sb.append("\\f");
                            break;
                        case 13:
                            sb.append("\\r");
                            break;
                        default:
                            // Non-printable bytes become three-digit octal escapes
                            if (value < 32 || value > 126) {
                                sb.append('\\');
                                // Adding 48 turns a digit 0 to 7 into the characters '0' to '7'.
                                // Masking the top digit with 3 drops the sign-extension bits of a
                                // negative byte. For -1 (0xFF) the three digits are 3, 7 and 7,
                                // giving the escape 377. For 27 they are 0, 3 and 3, giving 033.
                                sb.append((char) (((value >>> 6) & 3) + 48));
                                sb.append((char) (((value >>> 3) & 7) + 48));
                                sb.append((char) ((value & 7) + 48));
                                break;
                            } else {
                                // Only bytes 32 to 126 reach here, so the cast yields the same
                                // printable ASCII character.
                                sb.append((char) value);
                                break;
                            }
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Walks from the view up through its parents to the first one, the view itself included, whose
     * layout params belong to a CoordinatorLayout. It returns that view's behavior if it is a
     * BottomSheetBehavior. A null view fails the parameter check and throws before any lookup.
     */
    public static final BottomSheetBehavior findBottomSheetBehavior(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
            if (behavior instanceof BottomSheetBehavior) {
                return (BottomSheetBehavior) behavior;
            }
            // The search stops at the first CoordinatorLayout child even when its behavior is
            // something else or absent; ancestors above it are not examined.
            return null;
        }
        ViewParent parent = view.getParent();
        // At the top of a window the parent is a ViewParent that is not a View, which ends the
        // recursion with null. Recursion depth equals the number of ancestors climbed.
        if (parent instanceof View) {
            return findBottomSheetBehavior((View) parent);
        }
        return null;
    }

    /**
     * True as soon as one element of the hierarchy has an id equal to destinationId. The scan stops
     * there. An empty sequence gives false.
     */
    public static final boolean containsNodeWithId(NavDestination navDestination, int destinationId) {
        Intrinsics.checkNotNullParameter(navDestination, "<this>");
        // The hierarchy sequence starts with the destination itself and then yields each enclosing
        // graph up to the root. For destination 5 inside graph 2 inside root 1, a query for 2
        // checks 5, then 2, and returns true without visiting 1.
        Iterator it = NavDestination.Companion.getHierarchy(navDestination).iterator();
        while (it.hasNext()) {
            if (((NavDestination) it.next()).getId() == destinationId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns a value and never resumes the continuation. The caller of handleCorruption
     * always sees the original CorruptionException propagate, and no replacement data is produced.
     */
    @Override
    public Object handleCorruption(CorruptionException exception, Continuation continuation) {
        // Rethrows the corruption unchanged without declaring the checked exception
        try {
            throw exception;
        } catch (Throwable thrown) {
            // The catch receives exactly the exception just thrown. Routing it through sneakyThrow
            // only changes its static type, so the compiler needs no throws clause. The outer
            // throw is never reached, because sneakyThrow itself throws.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A new helper is built on every call with no caching. The context, name, callback,
     * no-backup-directory flag and data-loss-on-recovery flag are all copied across from the
     * configuration.
     */
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelper(configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery);
    }

    /**
     * Pure delegation to the path parser singleton. The float is Lottie's scale value and is
     * passed through unchanged, and any IOException from reading the JSON propagates to the
     * caller.
     */
    @Override
    public Object parse(JsonReader jsonReader, float f2) throws IOException {
        return PathParser.INSTANCE.parse(jsonReader, f2);
    }

    @Override
    public boolean allowHardwareWorkerThread() {
        boolean available;
        // The counter, the timestamp and the cached flag are read and written together under the
        // counter's lock. Without it, two threads could both recount, or could read a flag from a
        // half-finished refresh.
        synchronized (FileDescriptorCounter.lock) {
            // Re-count the directory entries at most every 30 calls or every 30 seconds
            int previousCount = FileDescriptorCounter.callsSinceCount++;
            // The post-increment returns the value before this call counts. Calls that see 0
            // through 29 reuse the cached flag, and the 31st call since the last reset triggers a
            // recount. The time test uses uptime, which does not advance during deep sleep, so the
            // 30-second window counts only awake time.
            if (previousCount >= 30 || SystemClock.uptimeMillis() > FileDescriptorCounter.lastCountUptime + 30000) {
                FileDescriptorCounter.callsSinceCount = 0;
                FileDescriptorCounter.lastCountUptime = SystemClock.uptimeMillis();
                // A null listing is treated as an empty one, which sets the flag to true.
                String[] list = FileDescriptorCounter.fdDirectory.list();
                if (list == null) {
                    list = new String[0];
                }
                // The limit is strict: 799 entries give true, 800 give false.
                FileDescriptorCounter.belowLimit = list.length < 800;
            }
            // Between recounts this returns the flag from the most recent recount, which may be up
            // to 30 calls or 30 seconds old.
            available = FileDescriptorCounter.belowLimit;
        }
        return available;
    }

    /**
     * Allows hardware bitmaps only when both dimensions exceed 100. A dimension that is not a
     * pixel value counts as Integer.MAX_VALUE and so always passes. For example, 200 by 50 gives
     * false, 100 by 200 gives false because the test is strict, and 200 by an undefined height
     * gives true.
     */
    @Override
    public boolean allowHardwareMainThread(Size size2) {
        int wInt = (int) (size2.getWidth() instanceof Dimension.Pixels ? ((Dimension.Pixels) size2.getWidth()).px : Integer.MAX_VALUE);
        if (wInt > 100) {
            // The height is only examined after the width has passed, so a narrow image returns
            // false without reading its height.
            int hInt = (int) (size2.getHeight() instanceof Dimension.Pixels ? ((Dimension.Pixels) size2.getHeight()).px : Integer.MAX_VALUE);
            if (hInt > 100) {
                return true;
            }
        }
        return false;
    }

    /**
     * Because of type erasure, the cast to T is unchecked and does nothing at runtime, so the
     * original throwable is thrown unchanged whatever its type. When T is inferred as
     * RuntimeException, callers need no throws clause. The declared RuntimeException return type
     * is never produced; it only lets callers write throw in front of the call so the compiler
     * treats the path as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
