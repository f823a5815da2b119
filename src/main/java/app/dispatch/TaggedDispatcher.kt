/*
 * Routes many unrelated callbacks through one class. Each instance carries an integer kind and two
 * untyped slots, target and extra, and every method casts those slots to the types it needs. The
 * constructors fix the kind and fill the slots, so a method only works on an instance built by the
 * matching constructor; a mismatch fails with ClassCastException at the first cast. Interface
 * methods with several behaviours, such as onApplyWindowInsets, then, onResponse, dismissAndReset
 * and toString, branch on kind, while the rest assume one fixed slot layout. The only state kept
 * between calls lives in the two slots, which some methods change (the Rect, the entry list) and
 * others only read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.cardview.widget.CardView
import fontrequest.TypefaceRequestFailedRunnable
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.common.api.ApiException
import app.network.ApiClient
import bc.AppUtils
import app.dialogs.ConfirmationDialog
import app.dialogs.ConfirmationListener
import app.listeners.BasePlayerActivity
import app.network.ContextHolder
import app.network.LoginCallback
import app.network.ServerClock
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.internal.play_billing.BillingLogEvent
import com.google.android.gms.internal.play_billing.RequestLogEntry
import com.google.android.gms.internal.play_billing.SkuLogEntry
import com.google.android.gms.internal.play_billing.BillingLog
import com.google.android.gms.internal.play_billing.PurchaseLogEntry
import com.google.android.gms.internal.play_billing.PurchaseResultLogEntry
import com.google.android.gms.internal.play_billing.ConnectionLogEntry
import com.google.android.gms.internal.play_billing.BillingClientInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import crashlytics.ReportCallable
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.Encoding
import engine.SourceGenerator
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.DummyTrackOutput
import extractor.ConstructorSupplier
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.firebase.crashlytics.internal.persistence.FileStore
import androidx.core.provider.FontsContractCompat.FontRequestCallback
import fontrequest.TypefaceResult
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory
import io.realm.internal.OsObjectStore
import iptv.nexa.stream.R
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.text.ParseException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import listeners.EventHook
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader.LoadData
import com.google.android.material.internal.ViewUtils.RelativePadding
import com.google.android.exoplayer2.upstream.ParsingLoadable
import com.google.android.gms.common.GoogleApiAvailabilityLight
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.android.exoplayer2.source.SampleQueue
import com.google.firebase.crashlytics.internal.settings.Settings
import shared.FilteringManifestParser
import fontrequest.TypefaceRetrievedRunnable
import solver.SolverVariable
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import support.FlaggedHolder
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import transformers.ProtoTransformer
import com.google.android.datatransport.runtime.TransportRuntime
import trim.FallbackTrimmer
import tv.vivo.player.activities.PlayListActivity
import tv.vivo.player.activities.SettingsActivity
import tv.vivo.player.activities.SettingsSecondaryActivity
import tv.vivo.player.apps.XtreamPlayerAPP
import tv.vivo.player.models.LoginResponse
import androidx.core.view.ViewCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class TaggedDispatcher : SuccessContinuation<Any?, Void>, OnApplyWindowInsetsListener, Flow<Any?>, EventHook, HlsPlaylistParserFactory,
    StackTraceTrimmingStrategy, Callback<Any?>, ConfirmationListener, DataFetcher.DataCallback<Any?> {

    // Selects which of the merged behaviours this instance provides.
    val kind: Int
    /**
     * Second slot. Its type depends on kind: for example a Rect for kind 8, the entry list for
     * kind 9, BillingClientInfo for kind 18 and the trimmer array for kind 22.
     */
    var extra: Any? = null
    /**
     * First slot, usually the object the callback acts on, such as the activity, loader,
     * controller or holder that each method casts it to.
     */
    var target: Any? = null

    /**
     * Sets all three values directly. The caller must choose slot types that match the casts made
     * by the methods used with this kind.
     */
    constructor(kind: Int, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
        this.extra = extra
    }

    private fun acquireState() {}

    private fun releaseState() {}

    /**
     * The upstream flow is kept in `extra`. catchImpl returns the exception the upstream threw, or
     * null if it completed normally. On failure, the action gets the same collector, so it
     * can still emit replacement values.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val upstream = extra as Flow<Any?>
        val error = upstream.catchImpl(collector)
        if (error != null) {
            // target holds the recovery action. It runs only when error is non-null, so an
            // upstream that completes normally never invokes it.
            val action = target as suspend FlowCollector<Any?>.(Throwable) -> Unit
            action(collector, error)
        }
    }

    override fun dismissAndReset() {
        when (kind) {
            // Kinds 24 and 25 expect a dialog in extra and a settings activity in target. They
            // dismiss the dialog, wipe every stored preference and the app cache, then reopen the
            // splash screen.
            24 -> {
                (extra as ConfirmationDialog).dismiss()
                val activity = target as SettingsActivity
                val editor = activity.preferences.prefs.edit()
                editor.clear()
                editor.apply()
                editor.commit()
                AppUtils.clearCache(activity)
                activity.openSplash()
            }
            25 -> {
                (extra as ConfirmationDialog).dismiss()
                val activity = target as SettingsSecondaryActivity
                val editor = activity.preferences.prefs.edit()
                editor.clear()
                editor.apply()
                editor.commit()
                AppUtils.clearCache(activity)
                activity.openSplash()
            }
            else -> {
                (extra as ConfirmationDialog).dismiss()
                // Any other kind treats target as a player activity and resumes playback from its
                // saved resume position after the dialog closes.
                val activity = target as BasePlayerActivity
                activity.player.seekTo(activity.getResumePosition())
                activity.player.play()
            }
        }
    }

    /**
     * Appends "name=value" to the list created by the kind 9 constructor, which toString later
     * joins. Example: addEntry("id", 5) then addEntry("ok", true) prints as Owner{id=5, ok=true},
     * where Owner is the simple class name of target.
     */
    fun addEntry(name: String, value: Any?) {
        val entry = "$name=$value"
        (extra as ArrayList<Any?>).add(entry)
    }

    /**
     * Reports the failure only if the loader's current loadData is the same instance held in extra
     * (identity check). Callbacks from a load that has since been replaced or cleared are
     * therefore dropped.
     */
    override fun onLoadFailed(e: Exception) {
        val loader = target as SourceGenerator
        val loadData = extra as LoadData<*>
        val current = loader.loadData
        if (current != null && current === loadData) {
            val fetcher = loadData.fetcher
            loader.callback.onDataFetcherFailed(loader.originalKey, e, fetcher, fetcher.getDataSource())
        }
    }

    /**
     * Uses the same identity check as onLoadFailed, so only the current load can deliver data.
     */
    override fun onDataReady(data: Any?) {
        val loader = target as SourceGenerator
        val loadData = extra as LoadData<*>
        val current = loader.loadData
        if (current != null && current === loadData) {
            val strategy = loader.helper.diskCacheStrategy
            // Cacheable non-null data is parked on the loader and the callback is rescheduled
            // instead of delivered. Null data, or data whose source the disk cache strategy
            // refuses, goes straight to onDataFetcherReady with the source key and the original
            // key.
            if (data != null && strategy.isDataCacheable(loadData.fetcher.getDataSource())) {
                loader.dataToCache = data
                loader.callback.reschedule()
                return
            }
            val fetcher = loadData.fetcher
            loader.callback.onDataFetcherReady(loadData.sourceKey, data, fetcher, fetcher.getDataSource(), loader.originalKey)
        }
    }

    /**
     * extra is the marker name and target a FileStore; the method creates an empty file of that
     * name under rootDir. An existing file makes createNewFile return false without error, and an
     * IOException is only logged, never thrown.
     */
    fun createMarkerFile() {
        val markerName = extra as String
        try {
            val fileStore = target as FileStore
            File(fileStore.rootDir as File, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".plus(markerName), e)
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // Kind 8 is built by the ViewPager constructor. Insets go to the pager first, and
            // nothing more happens if the pager consumes them.
            8 -> {
                val pager: ViewGroup = target as ViewPager
                var applied = ViewCompat.onApplyWindowInsets(view, windowInsets)
                if (!applied.isConsumed()) {
                    // The reused Rect is fully reset from the pager's result before any child is
                    // visited, so values from a previous call never leak in.
                    val bounds = extra as Rect
                    bounds.left = applied.getSystemWindowInsetLeft()
                    bounds.top = applied.getSystemWindowInsetTop()
                    bounds.right = applied.getSystemWindowInsetRight()
                    bounds.bottom = applied.getSystemWindowInsetBottom()
                    // Every child receives the same applied insets, and the Rect keeps the
                    // smallest value per side across all children. Example: a top inset of 48 with
                    // children returning 48 and 0 gives top 0 in the returned insets.
                    var index = 0
                    val childCount = pager.childCount
                    while (index < childCount) {
                        ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(index), applied).apply {
                            bounds.left = Math.min(this.getSystemWindowInsetLeft(), bounds.left)
                            bounds.top = Math.min(this.getSystemWindowInsetTop(), bounds.top)
                            bounds.right = Math.min(this.getSystemWindowInsetRight(), bounds.right)
                            bounds.bottom = Math.min(this.getSystemWindowInsetBottom(), bounds.bottom)
                        }
                        index++
                    }
                    applied = applied.replaceSystemWindowInsets(bounds.left, bounds.top, bounds.right, bounds.bottom)
                }
                return applied
            }
            else -> {
                // Other kinds: target is the padding recorded before any insets were applied.
                // extra is a FlaggedHolder whose flag says whether gesture insets are handled and
                // whose value is the bottom sheet behavior.
                val holder = extra as FlaggedHolder
                val initialPadding = target as RelativePadding
                val start = initialPadding.start
                val end = initialPadding.end
                val bottom = initialPadding.bottom
                val handleGestureInsets = holder.flag
                val behavior = holder.value as bottomsheet.BottomSheetBehavior
                // The top inset is always stored on the behavior, even though top padding is never
                // changed here.
                behavior.insetTop = windowInsets.getSystemWindowInsetTop()
                // Right-to-left, the physical left side uses the initial end padding. Example:
                // start 16, end 8, left inset 24, RTL gives paddingLeft 32.
                val isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
                // Starts from the view's current padding, so any side whose flag is off keeps its
                // present value.
                var paddingBottom = view.paddingBottom
                var paddingLeft = view.paddingLeft
                var paddingRight = view.paddingRight
                val paddingBottomInsets = behavior.paddingBottomSystemWindowInsets
                // The bottom inset is saved on the behavior and added to the initial bottom
                // padding. Example: inset 40 plus initial bottom 12 gives paddingBottom 52.
                if (paddingBottomInsets) {
                    behavior.insetBottom = windowInsets.getSystemWindowInsetBottom()
                    paddingBottom = behavior.insetBottom + bottom
                }
                if (behavior.paddingLeftSystemWindowInsets) {
                    val offset = if (isRtl) end else start
                    paddingLeft = windowInsets.getSystemWindowInsetLeft() + offset
                }
                if (behavior.paddingRightSystemWindowInsets) {
                    val offset = if (isRtl) start else end
                    paddingRight = windowInsets.getSystemWindowInsetRight() + offset
                }
                view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
                // Records the mandatory gesture inset at the bottom only when the holder's flag is
                // set.
                if (handleGestureInsets) {
                    behavior.gestureInsetBottom = windowInsets.getMandatorySystemGestureInsets().bottom
                }
                // Peek height is recomputed only when a bottom-related inset may have changed. The
                // insets are returned unconsumed so other listeners still receive them.
                if (paddingBottomInsets || handleGestureInsets) {
                    behavior.updatePeekHeight()
                }
                return windowInsets
            }
        }
    }

    /**
     * Kinds 24 and 25 only close the dialog. Any other kind also resumes the player from its
     * current position, with no seek, unlike dismissAndReset.
     */
    override fun dismissDialog() {
        when (kind) {
            24 -> (extra as ConfirmationDialog).dismiss()
            25 -> (extra as ConfirmationDialog).dismiss()
            else -> {
                (extra as ConfirmationDialog).dismiss()
                (target as BasePlayerActivity).player.play()
            }
        }
    }

    /**
     * target is an AtomicBoolean that becomes true once the extension class is found missing;
     * after that, every call returns null without retrying. The lookup runs under the flag's lock,
     * so concurrent callers see one consistent outcome. Any other lookup error is wrapped in
     * RuntimeException, and a failure of newInstance with the given args is wrapped in
     * IllegalStateException.
     */
    fun createExtractor(vararg args: Any?): Extractor? {
        val loaded = target as AtomicBoolean
        val constructor: Constructor<*>? = synchronized(loaded) {
            if (!loaded.get()) {
                try {
                    (extra as ConstructorSupplier).getConstructor()
                } catch (e: ClassNotFoundException) {
                    loaded.set(true)
                    // Extension not found.
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        return if (constructor == null) {
            null
        } else
            try {
                constructor.newInstance(*args) as Extractor
            } catch (e: Exception) {
                throw IllegalStateException("Unexpected error creating extractor", e)
            }
    }

    /**
     * Looks the name up as a string resource in the package stored in target. The Context
     * constructor sets that package and extra. getIdentifier returns 0 for unknown names, which
     * yields null instead of an exception.
     */
    fun getStringResource(name: String?): String? {
        val packageName = target as String
        val resources = extra as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        return if (identifier == 0) null else resources.getString(identifier)
    }

    override fun then(result: Any?): Task<Void> {
        return when (kind) {
            // Kind 2: with settings present, it starts sending reports and sends queued reports on
            // the executor in extra, and the returned task completes when both tasks finish. Null
            // settings only log a warning and return an already completed task.
            2 -> {
                val settings = result as Settings?
                val controller = (target as CrashlyticsCore).controller
                if (settings == null) {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Received null app settings, cannot send reports at crash time.",
                        null
                    )
                    Tasks.forResult(null)
                } else {
                    Tasks.whenAll(
                        listOf<Task<Void>>(
                            CrashlyticsController.startSendingReports(controller),
                            controller.reportingCoordinator.sendReports(null, extra as Executor)
                        )
                    )
                }
            }
            // Kind 3: the callable's owner must be a dispatcher whose target is the controller.
            // After the sends start, reportsHandled is completed, and the returned task is already
            // done instead of waiting for the sends.
            3 -> {
                val settings = result as Settings?
                val callable = target as ReportCallable
                if (settings == null) {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Received null app settings at app startup. Cannot send cached reports",
                        null
                    )
                    Tasks.forResult(null)
                } else {
                    val owner = callable.owner as TaggedDispatcher
                    val controller = owner.target as CrashlyticsController
                    CrashlyticsController.startSendingReports(owner.target as CrashlyticsController)
                    controller.reportingCoordinator.sendReports(null, extra as Executor)
                    controller.reportsHandled.trySetResult(null)
                    Tasks.forResult(null)
                }
            }
            else -> {
                // Any other kind submits a ReportCallable carrying the boolean result to the
                // controller's worker and returns the task from that submit.
                val enabled = result as Boolean
                (target as CrashlyticsController).worker.submit(ReportCallable(0, this, enabled))
            }
        }
    }

    /**
     * Wraps the parser from the factory in extra in a FilteringManifestParser, together with the
     * list held in target.
     */
    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> {
        val factory = extra as HlsPlaylistParserFactory
        val keys = target as List<*>
        return FilteringManifestParser(27, factory.createPlaylistParser(), keys)
    }

    /**
     * Arrays of 1024 elements or fewer are returned unchanged. Only trimmers[0] is applied to
     * longer arrays, so the array in extra must hold at least one trimmer. A result still above
     * 1024 goes to the FallbackTrimmer. Example: 1500 elements trimmed to 800 are returned as is,
     * but trimmed to 1100 they pass through the fallback.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) {
            return elements
        }
        val trimmers = extra as Array<StackTraceTrimmingStrategy>
        var trimmed: Array<StackTraceElement> = elements
        for (i in 0 until 1) {
            val trimmer = trimmers[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = trimmer.trimStackTrace(elements)
        }
        return if (trimmed.size > 1024) {
            (target as FallbackTrimmer).trimStackTrace(trimmed)
        } else
            trimmed
    }

    /**
     * Same wrapping as createPlaylistParser(), applied to the parser for a specific playlist.
     */
    override fun createPlaylistParser(multivariant: HlsMultivariantPlaylist, previous: HlsMediaPlaylist?): ParsingLoadable.Parser<HlsPlaylist> {
        val factory = extra as HlsPlaylistParserFactory
        val keys = target as List<*>
        return FilteringManifestParser(27, factory.createPlaylistParser(multivariant, previous), keys)
    }

    /**
     * Kind 23 hides the progress bar and shows a generic toast. Other kinds treat a failed request
     * as the cue to switch to M3U login with the stored M3U URL.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (kind) {
            23 -> {
                val activity = target as PlayListActivity
                activity.progressBar.visibility = View.GONE
                Toast.makeText(activity, "Something went wrong, please try again later", Toast.LENGTH_SHORT)
                    .show()
            }
            else -> {
                val holder = target as ContextHolder
                holder.settings.setM3u(true)
                holder.loginWithM3u(holder.settings.m3uUrl)
            }
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            // Kind 23: a null extra means a playlist was added, and the list reloads at index
            // urlList.size. Otherwise the playlist was updated and the stored
            // last_playlist_position is reloaded, falling back to 0 if reading it throws.
            23 -> {
                val activity = target as PlayListActivity
                val playlistId = extra as String?
                if (playlistId == null) {
                    PlayListActivity.reloadPlaylist(activity, activity.urlList.size)
                    Toast.makeText(activity, "Your playlist successfully added and refreshing now", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, "Your playlist successfully updated and refreshing now", Toast.LENGTH_SHORT).show()
                    val preferences = activity.playlistManager
                    var position = 0
                    try {
                        position = preferences.prefs.getInt("last_playlist_position", 0)
                    } catch (e: Exception) {
                    }
                    PlayListActivity.reloadPlaylist(activity, position)
                }
            }
            else -> {
                // Login path: target is the ContextHolder and extra is the suffix for the expiry
                // key.
                val holder = target as ContextHolder

                val loginResponse = response.body() as LoginResponse?
                if (loginResponse != null && loginResponse.user_info != null && loginResponse.user_info.status != null) {
                    if (loginResponse.user_info.status.equals("Active", ignoreCase = true)) {
                        val preferences = holder.settings
                        val suffix = extra as String
                        val expDate = loginResponse.user_info.exp_date
                        preferences.saveLong(expDate, "expire_date" + suffix)
                        val userEditor = holder.settings.prefs.edit()
                        userEditor.putString("username", holder.username)
                        userEditor.apply()
                        val passwordEditor = holder.settings.prefs.edit()
                        passwordEditor.putString("password", holder.password)
                        passwordEditor.apply()
                        // An exception in this block other than a parse error skips storing the
                        // offset, but the follow-up login below still runs.
                        try {
                            val timestampNow = loginResponse.serverModel.timestamp_now
                            val timeNow = loginResponse.serverModel.time_now
                            var offset: Long
                            try {
                                // Gives the offset in milliseconds between the server's epoch
                                // seconds and its formatted time. Example: timestamp_now 1000 and
                                // time_now parsing to 999500 ms gives 1000000 - 999500 = 500. A
                                // parse failure stores 0.
                                offset = timestampNow * 1000L - ServerClock.DATE_FORMAT.parse(timeNow).time
                            } catch (e: ParseException) {
                                e.printStackTrace()
                                offset = 0L
                            }
                            XtreamPlayerAPP.serverTimeOffset = offset
                            holder.settings.saveLong(offset, "sever_time_offset")
                        } catch (e: Exception) {
                        }
                        // If building or enqueuing the request throws, onLoginError is called
                        // instead of the callback.
                        try {
                            ApiClient.create(holder.settings.serverUrl).login(holder.username, holder.password)
                                .enqueue(LoginCallback(holder, 0))
                        } catch (e: Exception) {
                            holder.onLoginError()
                        }

                    } else
                        holder.openNextScreen(false)
                } else {
                    holder.settings.setM3u(true)
                    holder.loginWithM3u(holder.settings.m3uUrl)
                }
            }
        }
    }

    /**
     * Does nothing when count is positive or when the schema version is already set (not -1). The
     * check is repeated inside the transaction, because the version can change between the first
     * check and beginTransaction.
     */
    fun ensureTransaction(count: Int) {
        // target must be a DynamicRealm; its BaseRealm view gives access to sharedRealm for the
        // schema calls.
        val realm: io.realm.BaseRealm = target as io.realm.DynamicRealm
        if (count > 0)
            return
        if (OsObjectStore.getSchemaVersion(realm.sharedRealm) != -1L) {
            return
        }
        realm.sharedRealm.beginTransaction()
        if (OsObjectStore.getSchemaVersion(realm.sharedRealm) == -1L) {
            OsObjectStore.setSchemaVersion(realm.sharedRealm, -1L)
        }
        realm.sharedRealm.commitTransaction()
    }

    /**
     * Result code 0 posts the typeface to the callback in extra. Any other code posts a failure
     * carrying that code. Either way the callback runs through the handler in target, never
     * inline.
     */
    fun onTypefaceResult(result: TypefaceResult) {
        val handler = target as Handler
        val callback = extra as FontRequestCallback
        val resultCode = result.resultCode
        if (resultCode == 0) {
            val typeface: Typeface = result.typeface
            handler.post(TypefaceRetrievedRunnable(10, callback, typeface))
            return
        }
        handler.post(TypefaceRequestFailedRunnable(resultCode, 4, callback))
    }

    /**
     * extra holds track types and target holds the sample queues at matching indexes. The first
     * index whose type equals trackType selects the queue. Example: types [1, 2] with trackType 2
     * returns queue 1. Unmatched types get a DummyTrackOutput, so their samples are discarded
     * instead of causing a failure.
     */
    fun findTrackOutput(trackType: Int): TrackOutput {
        var index = 0
        while (index < (extra as IntArray).size) {
            if (trackType == (extra as IntArray)[index]) {
                return (target as Array<SampleQueue>)[index]
            }
            index++
        }
        com.google.android.exoplayer2.util.Log.w("BaseMediaChunkOutput", "Unmatched track of type: $trackType")
        return DummyTrackOutput()
    }

    /**
     * Each map is copied under its own lock, so the loops read a stable snapshot and trySetException
     * runs outside the locks.
     */
    fun notifyResults(all: Boolean, status: Status) {
        val pendingResults = extra as Map<*, *>
        val results = synchronized(pendingResults) { HashMap(pendingResults) }
        val taskSources = target as Map<*, *>
        val tasks = synchronized(taskSources) { HashMap(taskSources) }
        for (entry in results.entries) {
            // With all true, every pending result is forced to fail with the status. Otherwise
            // only entries whose Boolean value is true are failed.
            if (all || entry.value as Boolean) {
                (entry.key as BasePendingResult<*>).forceFailureUnlessReady(status)
            }
        }
        for (entry in tasks.entries) {
            if (!all && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as TaskCompletionSource<*>).trySetException(ApiException(status))
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 9 joins the entries added by addEntry with ", " inside braces, after the simple
            // class name of target. An empty list prints as Owner{}.
            9 -> {
                val builder = StringBuilder(100)
                builder.append(target!!.javaClass.simpleName)
                builder.append('{')
                val entries = extra as ArrayList<*>
                val size = entries.size
                for (i in 0 until size) {
                    builder.append(entries[i] as String?)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                builder.append('}')
                builder.toString()
            }
            // Kind 27 prints the first nine goalStrengthVector values of the variable in extra,
            // then the variable itself. With no variable the output is "[ ] null".
            27 -> {
                val variable = extra as SolverVariable?
                var weights = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        weights += "${(extra as SolverVariable).goalStrengthVector[i]} "
                    }
                }
                "$weights] $extra"
            }
            else -> super.toString()
        }
    }

    /**
     * Null events are ignored. Each log method builds a BillingLogEvent with the client info in
     * extra, sets one payload and passes it to the FlaggedHolder in target. Any Throwable,
     * including a failed send, is logged and swallowed, so logging never throws into billing code.
     */
    fun logPurchaseEvent(event: PurchaseLogEntry?) {
        if (event == null) {
            return
        }
        try {
            val builder = BillingLogEvent.newBuilder()
            builder.setClientInfo(extra as BillingClientInfo)
            builder.copyOnWrite()
            BillingLogEvent.setPurchase(builder.instance as BillingLogEvent, event)
            (target as FlaggedHolder).send(builder.build() as BillingLogEvent)
        } catch (e: Throwable) {
            BillingLog.warn("BillingLogger", "Unable to log.", e)
        }
    }

    fun logPurchaseResult(event: PurchaseResultLogEntry?) {
        if (event == null) {
            return
        }
        try {
            val builder = BillingLogEvent.newBuilder()
            builder.setClientInfo(extra as BillingClientInfo)
            builder.copyOnWrite()
            BillingLogEvent.setPurchaseResult(builder.instance as BillingLogEvent, event)
            (target as FlaggedHolder).send(builder.build() as BillingLogEvent)
        } catch (e: Throwable) {
            BillingLog.warn("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Same steps as logPurchaseEvent, but without the early return on null.
     */
    fun logConnectionEvent(event: ConnectionLogEntry?) {
        try {
            val builder = BillingLogEvent.newBuilder()
            builder.setClientInfo(extra as BillingClientInfo)
            builder.copyOnWrite()
            BillingLogEvent.setConnection(builder.instance as BillingLogEvent, event)
            val logEvent = builder.build() as BillingLogEvent
            (target as FlaggedHolder).send(logEvent)
        } catch (e: Throwable) {
            BillingLog.warn("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Same steps as logPurchaseEvent, without a null check; the event is passed as given.
     */
    fun logRequestEvent(event: RequestLogEntry?) {
        try {
            val holder = target as FlaggedHolder
            val builder = BillingLogEvent.newBuilder()
            builder.setClientInfo(extra as BillingClientInfo)
            builder.copyOnWrite()
            BillingLogEvent.setRequest(builder.instance as BillingLogEvent, event)
            holder.send(builder.build() as BillingLogEvent)
        } catch (e: Throwable) {
            BillingLog.warn("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Same steps as logPurchaseEvent, with the payload set as the SKU entry.
     */
    fun logSkuEvent(event: SkuLogEntry?) {
        if (event == null) {
            return
        }
        try {
            val builder = BillingLogEvent.newBuilder()
            builder.setClientInfo(extra as BillingClientInfo)
            builder.copyOnWrite()
            BillingLogEvent.setSku(builder.instance as BillingLogEvent, event)
            (target as FlaggedHolder).send(builder.build() as BillingLogEvent)
        } catch (e: Throwable) {
            BillingLog.warn("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Leaves extra null, so it suits only kinds whose methods read just target.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Stores the same three values as the first constructor, with the arguments in a different
     * order. The Boolean is not stored.
     */
    constructor(extra: Any?, target: Any?, kind: Int, swapped: Boolean) {
        this.kind = kind
        this.extra = extra
        this.target = target
    }

    /**
     * Kind 6 gets two counters, and kind 11 gets a SparseIntArray with the availability singleton.
     * Kind 19 leaves both slots null. Any other kind gets two synchronized weak-key maps, the
     * layout notifyResults reads; entries disappear once their keys are garbage collected.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                this.extra = AtomicInteger()
                this.target = AtomicInteger()
            }
            11 -> {
                val availability = GoogleApiAvailabilityLight.getInstance()
                this.extra = SparseIntArray()
                this.target = availability
            }
            19 -> {}
            else -> {
                this.extra = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                this.target = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
        }
    }

    /**
     * Kind 10: checkNotNull rejects a null context. extra becomes the context's Resources and
     * target the package that owns a known string, which getStringResource searches by default.
     */
    constructor(context: Context) {
        this.kind = 10
        Preconditions.checkNotNull(context)
        val resources = context.resources
        this.extra = resources
        this.target = resources.getResourcePackageName(
            R.string.common_google_play_services_unknown_issue
        )
    }

    /**
     * Kind 18 builds a proto transport for BillingLogEvent. If initialization throws, the holder's
     * flag is set and its value is left unassigned instead of the constructor failing.
     */
    constructor(context: Context, config: BillingClientInfo?) {
        this.kind = 18
        val holder = FlaggedHolder()
        try {
            TransportRuntime.initialize(context)
            holder.value = TransportRuntime.getInstance().newFactory(
                CCTDestination.INSTANCE
            ).getTransport("PLAY_BILLING_LIBRARY", BillingLogEvent::class.java, Encoding.of(
                "proto"
            ), ProtoTransformer(13))
        } catch (t: Throwable) {
            holder.flag = true
        }
        this.target = holder
        this.extra = config
    }

    /**
     * Kind 9: target is the object named in toString, and extra starts as an empty entry list.
     */
    constructor(owner: Any?) {
        this.kind = 9
        this.target = owner
        this.extra = ArrayList<Any>()
    }

    /**
     * Kind 22: the caller's trimmers go in extra, and a FallbackTrimmer handles results that are
     * still too long.
     */
    constructor(trimmers: Array<StackTraceTrimmingStrategy>) {
        this.kind = 22
        this.extra = trimmers
        this.target = FallbackTrimmer(17)
    }

    /**
     * Kind 2 for then(): the reporter and the executor used to send reports. The String argument
     * is not stored.
     */
    constructor(reporter: CrashlyticsCore, executor: Executor, s: String) {
        this.kind = 2
        this.target = reporter
        this.extra = executor
    }

    /**
     * Kind 8: one Rect is allocated here and reused by every inset pass.
     */
    constructor(pager: ViewPager) {
        this.kind = 8
        this.target = pager
        this.extra = Rect()
    }

    /**
     * Kind 15: the flag starts false, so the first createExtractor call tries the lookup.
     */
    constructor(supplier: ConstructorSupplier) {
        this.kind = 15
        this.extra = supplier
        this.target = AtomicBoolean(false)
    }
}
