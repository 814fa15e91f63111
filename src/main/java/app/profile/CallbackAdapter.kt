/*
 * Implements many unrelated callback interfaces through one class. The integer kind, fixed at
 * construction, picks the branch taken by the methods several kinds share: onFailure,
 * onMenuItemClicked, onCloseMenu and loadSettingsTask. Most other methods ignore kind, cast target
 * to the one type they expect and delegate to it. Nothing checks at construction that kind and
 * target agree, so a mismatched pairing fails with ClassCastException when the callback fires. The
 * secondary constructors pair a fixed kind with a particular target type; for example, the
 * CrashSettingsCallback constructor sets kind 8, which loadSettingsTask branches on.
 */
package app.profile

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.media.MediaCodec
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Y_2
import androidx.profileinstaller.ProfileInstallReceiver

import app.analytics.AnalyticsEventReceiver
import app.appbar.ToolbarMenuListener
import app.backend.BarcodeData
import app.backend.Logger
import app.backend.TaskUtils
import app.barcode.BarcodeSource
import app.clock.WallClock
import app.connector.AnalyticsLogger
import app.crash.CrashController
import app.crash.CrashSettingsCallback
import app.diagnostics.DiagnosticsCallback
import app.diff.ListHolder
import app.encoder.EncoderCallbacks
import app.events.EventCallback
import app.futures.ExecutorCallback
import app.inject.Provider
import app.instance.InstanceHolder
import app.json.JsonSettings
import app.json.JsonWriter
import app.list.ChildBoundsCallback
import app.list.ItemAdapter
import app.list.ItemChangeListener
import app.list.ItemLayoutManager
import app.list.ScrollLayoutParams
import app.loader.ResultLoader
import app.menu.MenuCallback
import app.menu.MenuCallbackMenu
import app.menu.MenuOwnerCallback
import app.menuhost.HostController
import app.menuhost.MenuProviderEntry
import app.navigation.NavigationListener
import app.parcel.ParcelHelper
import app.relay.CallbackRelay
import app.remote.RemoteCall
import app.remoteservice.ResultCallbackStub
import app.remoteservice.ServiceApi
import app.remoteservice.ServiceClient
import app.remoteservice.ServiceProxy
import app.remoteservice.ServiceRequest
import app.settings.AppSettings
import app.text.TextViewHelper
import app.transport.TransportContextFactory
import app.uptime.UptimeClock
import app.video.EncoderSession
import app.widget.MenuItemClickListener

import com.google.android.material.bottomnavigation.BottomNavigationView

import it.brarivia.hr.oggetti.core.Navigazione

import java.io.IOException
import java.io.StringWriter
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shared callback object; [kind] selects what each callback method does with [target].
 */
class CallbackAdapter(
  val kind: Int,
  var target: Any?,
) : Provider,
  ExecutorCallback,
  AnalyticsEventReceiver,
  RemoteCall,
  TaskContinuation,
  DiagnosticsCallback,
  BarcodeSource,
  ItemChangeListener,
  ChildBoundsCallback,
  MenuCallback,
  EventCallback {

  /**
   * Always kind 18 with the loader as target; first and second do not reach the instance.
   */
  constructor(
    target: ResultLoader,
    first: Int,
    second: Int,
  ) : this(
    18,
    target,
  )

  /**
   * Constructs by kind alone; the block below decides whether target starts out as a fresh Task or
   * stays null.
   */
  constructor(
    kind: Int,
  ) : this(
    kind,
    null,
  ) {
    // Kind 12 starts without a target; every other kind gets a fresh task.
    if (kind != 12) {
      target = Task<Any?>()
    }
  }

  /**
   * Kind 2 treats target as an EncoderSession, logs the failure and releases the session. Every
   * other kind expects target to be a CallbackRelay that wraps EncoderCallbacks.
   */
  override fun onFailure(exception: Throwable) {
    when (kind) {
      2 -> {
        Logger.error("VideoEncoderSession", "VideoEncoder configuration failed.", exception)
        (target as EncoderSession).release()
      }
      else -> {
        val callbacks =
          (target as CallbackRelay).target as EncoderCallbacks
        // A MediaCodec.CodecException is reported with error code 1; any other throwable, such as
        // an IllegalStateException, is reported with 0. The message and the throwable itself are
        // passed through in both cases.
        if (exception is MediaCodec.CodecException) {
          callbacks.onError(1, exception.message, exception)
        } else {
          callbacks.onError(0, exception.message, exception)
        }
      }
    }
  }

  override fun onItemRangeInserted(
    positionStart: Int,
    itemCount: Int,
  ) {
    (target as ItemAdapter).observable.insertRange(
      positionStart, itemCount)
  }

  override fun accept(
    client: Any?,
    source: Any?,
  ) {
    // Sends target, which must be a ServiceRequest, to the remote service as a one-way binder
    // transaction. The result comes back through a ResultCallbackStub built around the TaskSource.
    val serviceClient =
      client as ServiceClient
    val stub = ResultCallbackStub(
      source as TaskSource, 1)
    val service =
      serviceClient.getService() as ServiceProxy
    val request =
      target as ServiceRequest
    val parcel = Parcel.obtain()
    // The order of writes forms the wire layout: interface token, callback binder, request
    // parcelable, then an empty binder slot. The receiving side reads the fields in this order, so
    // reordering them would corrupt the call.
    parcel.writeInterfaceToken(service.descriptor)
    parcel.writeStrongBinder(stub)
    ParcelHelper.writeParcelable(parcel, request)
    parcel.writeStrongBinder(null)
    // Transaction code 2 selects the remote method. The call is one-way, so it returns without
    // waiting for the service.
    service.transactOneWay(parcel, 2)
  }

  override fun onItemRangeRemoved(
    positionStart: Int,
    itemCount: Int,
  ) {
    (target as ItemAdapter).observable.removeRange(
      positionStart, itemCount)
  }

  /**
   * Gives the usable width up to the end padding, e.g. width 1080 and end padding 16 give 1064.
   */
  override val remainingSpace: Int get() {
    val layout =
      target as ItemLayoutManager
    return layout.width - layout.getPaddingEnd()
  }

  override fun getViewStart(
    child: View,
  ): Int {
    val lp =
      child.layoutParams as ScrollLayoutParams
    // Gives the outer start edge including inset and margin, e.g. left 50, inset 4 and margin 8
    // give 38.
    return (child.left - lp.insets.left
        - lp.leftMargin)
  }

  override fun getBoundingRect(): Rect? {
    // Returns null when the barcode has no corner points. An empty array skips the loop, so the
    // Rect keeps left Int.MAX_VALUE and right Int.MIN_VALUE.
    val result = (target as BarcodeData).points
      ?: return null
    var left = Int.MAX_VALUE
    var right = Int.MIN_VALUE
    var top = Int.MAX_VALUE
    var bottom = Int.MIN_VALUE
    // Grows the box to the smallest and largest x and y over all points. For example, (10,5),
    // (30,2) and (20,9) give Rect(10, 2, 30, 9).
    for (point in result) {
      left = left.coerceAtMost(point.x)
      right = right.coerceAtLeast(point.x)
      top = top.coerceAtMost(point.y)
      bottom = bottom.coerceAtLeast(point.y)
    }
    return Rect(
      left, top, right, bottom)
  }

  /**
   * Builds a new factory on every call, from the holder's instance cast to Context and a wall
   * clock and an uptime clock.
   */
  override fun get(): Any {
    val context =
      (target as InstanceHolder).instance as Context
    val wallClock = WallClock(27)
    val uptimeClock = UptimeClock(26)
    return TransportContextFactory(context, wallClock, uptimeClock)
  }

  override val format: Int get() {
    return (target as BarcodeData).format
  }

  override fun onItemRangeChanged(
    positionStart: Int,
    itemCount: Int,
  ) {
    (target as ItemAdapter).observable.changeRange(
      positionStart, itemCount)
  }

  override val fileName: String get() {
    return (target as BarcodeData).name
  }

  override val size: Int get() {
    return (target as BarcodeData).size
  }

  override val points: Array<Point>? get() {
    return (target as BarcodeData).points
  }

  override fun onDiagnosticCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  /**
   * Maps the result code to its name for the log. Code 9 and any unlisted code log an empty
   * string.
   */
  override fun reportResult(
    resultCode: Int,
    result: Any?,
  ) {
    val resultName =
      when (resultCode) {
        1 -> {
          "RESULT_INSTALL_SUCCESS"
        }

        2 -> {
          "RESULT_ALREADY_INSTALLED"
        }

        3 -> {
          "RESULT_UNSUPPORTED_ART_VERSION"
        }

        4 -> {
          "RESULT_NOT_WRITABLE"
        }

        5 -> {
          "RESULT_DESIRED_FORMAT_UNSUPPORTED"
        }

        6 -> {
          "RESULT_BASELINE_PROFILE_NOT_FOUND"
        }

        7 -> {
          "RESULT_IO_EXCEPTION"
        }

        8 -> {
          "RESULT_PARSE_EXCEPTION"
        }

        10 -> {
          "RESULT_INSTALL_SKIP_FILE_SUCCESS"
        }

        11 -> {
          "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }

        else -> {
          ""
        }
      }

    when (resultCode) {
      // Only these three codes carry a throwable in result, so only they are logged as errors with
      // it attached. For example, code 7 logs "RESULT_IO_EXCEPTION" with the exception.
      7, 8, 6 -> {
        Log.e(
          "ProfileInstaller",
          resultName, result as Throwable?
        )
      }

      else -> {
        Log.d("ProfileInstaller", resultName)
      }
    }

    (target as ProfileInstallReceiver).resultCode =
      resultCode
  }

  override fun onMenuItemClicked(
    menu: MenuCallbackMenu,
    item: MenuItem,
  ): Boolean {
    // Each kind expects a different menu owner in target. Any kind not listed leaves the click
    // unhandled.
    when (kind) {
      23 -> {
        // Returns false when the navigation view has no listener. Otherwise the clicked item's
        // action view must carry a Navigazione tag, which is passed to the activity's view model
        // as the selection.
        val navListener =
          (target as BottomNavigationView).h0
            ?: return false

        val mainActivity = (navListener as NavigationListener).target

        val result = item.let {
          val currentView =
            it.actionView

          val navigation =
            currentView?.tag as Navigazione

          val mainViewModel =
            mainActivity.getViewModel()

          mainViewModel.select(navigation)

          true
        }

        return result
      }

      26 -> {
        (target as ActionMenuView).D0
            ?.let {
              val toolbar =
                (it as MenuOwnerCallback).owner as Toolbar

              val result = toolbar.run {
                // Menu providers are asked in registration order, and the first that handles the
                // item stops the search. Only if none handles it does the fallback listener get a
                // turn, through the action bar's window callback with feature id 0.
                for (entry in J0.listeners as CopyOnWriteArrayList<MenuProviderEntry>) {
                  if (entry.target.onMenuItemSelected(item)) {
                    return@run true
                  }
                }
                val menuItemListener =
                  L0
                if (menuItemListener != null && (menuItemListener as ToolbarMenuListener).actionBar.windowCallback.onMenuItemSelected(
                    0,
                    item
                  )
                ) {
                  return@run true
                }
                false
              }

              return result
            }
            ?: return false
      }

      27 -> {
        // Reports the click as handled whenever a listener is present, whatever the listener does;
        // with no listener it returns false.
        return ((target as Y_2).d0 as MenuItemClickListener?)?.let {
          it.onMenuItemClick(item)
          return@let true
        } ?: false
      }

      else -> {
        return false
      }
    }
  }

  override fun getChildAt(
    index: Int,
  ): View {
    return (target as ItemLayoutManager).getChildAt(index)
  }

  override val childCount: Int get() {
    return (target as ItemLayoutManager).getPaddingStart()
  }

  override fun getViewEnd(
    child: View,
  ): Int {
    val lp =
      child.layoutParams as ScrollLayoutParams
    return (child.right + lp.insets.right
        + lp.rightMargin)
  }

  override fun onCloseMenu(
    menu: MenuCallbackMenu,
  ) {
    // Kinds 23 and 27 ignore menu closing, and kind 26 forwards it to the view's own callback, if
    // set. Other kinds expect a Toolbar.
    when (kind) {
      23 -> {
        return
      }

      26 -> {
        (target as ActionMenuView).y0?.onCloseMenu(
          menu)
      }

      27 -> {
        return
      }

      else -> {
        val listener =
          target as Toolbar
        val menuView =
          listener.d0.w0
        // Provider menus are collapsed only when the toolbar's menu view is absent or not
        // expanded. After that, the close is forwarded to the toolbar's own callback, if one is
        // set.
        if (menuView == null || !menuView.isExpanded()) {
          for (entry in listener.J0.listeners as CopyOnWriteArrayList<MenuProviderEntry>) {
            entry.target.collapse()
          }
        }
        listener.R0?.onCloseMenu(
          menu)
      }
    }
  }

  override fun loadSettingsTask(
    result: Any?,
  ): Task<*> {
    return when (kind) {
      // With kind 8, null settings still yield a completed task, holding null, so callers waiting
      // on it are not blocked. Non-null settings yield a task that finishes once both the event
      // logging and the report sending on the worker's executor finish.
      8 -> {
        val appSettings = result
          as AppSettings?
        val reportHolder = (target as CrashSettingsCallback)
          .sender
        if (appSettings == null) {
          Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
          TaskUtils.forResult(null)
        } else {
          TaskUtils.whenAll(Arrays.asList(CrashController.logAppExceptionEvents(reportHolder),
            reportHolder.reportCoordinator.sendReports(reportHolder
              .worker.executor, null)))
        }
      }

      else -> {
        // All other kinds wrap the incoming list in an already completed task.
        TaskUtils.forResult(result as List<*>?)
      }
    }
  }

  /**
   * Compares entries at the two positions of the old and new lists held by target. Two nulls
   * match, a single null raises AssertionError, and otherwise entries match when their Navigazione
   * ids are equal.
   */
  fun areItemsTheSame(
    oldItemPosition: Int,
    newItemPosition: Int,
  ): Boolean {
    val adapter =
      target as ListHolder
    val result =
      (adapter.first as List<*>).get(oldItemPosition)
    val replacement = (adapter.second as List<*>)
      .get(newItemPosition)

    if (result == null || replacement == null) {
      if (!(result == null && replacement == null)) {
        throw AssertionError()
      }
      return true
    }

    return (result as Navigazione).id ==
        (replacement as Navigazione).id
  }

  fun areContentsTheSame(
    oldItemPosition: Int,
    newItemPosition: Int,
  ): Boolean {
    val listHolder =
      target as ListHolder
    val previous =
      (listHolder.first as List<*>).get(oldItemPosition)
    val incoming = (listHolder.second as List<*>)
      .get(newItemPosition)

    // A single null here means the contents differ rather than an error. Non-null entries are
    // compared with the full equality of Navigazione, not just the id.
    if (previous == null || incoming == null) {
      return (previous == null
          && incoming == null)
    }

    return (previous as Navigazione) ==
        (incoming as Navigazione)
  }

  override fun logAppEvent(
    intent: Bundle,
  ) {
    (target as AnalyticsLogger)
      .logEvent("clx", "_ae", intent)
  }

  fun serializeToString(
    result: Any?,
  ): String {
    // The JSON writer is built from target's encoders and null-handling flag. It writes into this
    // buffer, which is returned as a string.
    val serializedValue = StringWriter()
    try {
      val jsonProvider =
        target as JsonSettings
      val jsonWriter = JsonWriter(
        serializedValue, jsonProvider.objectEncoders, jsonProvider.valueEncoders,
        jsonProvider.fallbackEncoder, jsonProvider.ignoreNulls
      )
      jsonWriter.add(result)
      jsonWriter.finish()
      jsonWriter.writer.flush()
    } catch (exception: IOException) {
      // Writing to a StringWriter does not fail; whatever was written is returned.
    }
    return serializedValue
      .toString()
  }

  /**
   * Raises AssertionError if either list holds null at the given position, and does nothing
   * otherwise.
   */
  fun assertItemsNonNull(
    oldItemPosition: Int,
    newItemPosition: Int,
  ) {
    val candidate =
      target as ListHolder
    val previous =
      (candidate.first as List<*>).get(oldItemPosition)
    val incoming = (candidate.second as List<*>)
      .get(newItemPosition)

    if (previous == null || incoming == null) {
      throw AssertionError()
    }
  }

  fun flush() {
    (target as HostController).host.refresh()
  }

  override fun onItemRangeMoved(
    fromPosition: Int,
    toPosition: Int,
  ) {
    (target as ItemAdapter).observable.moveRange(
      fromPosition, toPosition)
  }

  /**
   * Accepts a result and does nothing with it.
   */
  override fun onResult(
    result: Any?,
  ) {
    // A successful result needs no handling.
  }

  /**
   * Kind 3 does not keep the TextView itself but wraps it in a TextViewHelper.
   */
  constructor(
    targetView: TextView,
  ) : this(
    3,
    TextViewHelper(
      targetView),
  )

  constructor(
    listener: CrashSettingsCallback,
    key: String,
  ) : this(
    8,
    listener,
  )

  /**
   * Kind 29 keeps only the request as target, which accept later casts to ServiceRequest.
   */
  constructor(
    api: ServiceApi,
    request: ServiceRequest,
  ) : this(
    29,
    request,
  )
}
