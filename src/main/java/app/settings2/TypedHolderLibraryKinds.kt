/*
 * A general-purpose holder whose kind, fixed by the constructor, decides what the two untyped
 * slots target and holder contain. Every method casts those slots to the types its kind stored, so
 * calling it on another kind fails with a ClassCastException. The record methods (putCallback,
 * consumeCallback, clearFlag, removeTarget) share a per-item record map in target and an offset
 * map in holder. The span methods shift an int array in target together with a list of span items
 * in holder. Other kinds cover child-bounds checks, a persisted installation JSON file, a
 * camera-state LiveData, Camera2 capture results, a flow collection that can end early, and XML
 * constraint-set parsing into a SparseArray.
 */
package app.settings2

import abort.FlowAbortedException
import actions.EmitAction
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.hardware.camera2.CaptureResult
import android.net.Uri
import android.os.BaseBundle
import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray
import android.util.Xml
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Y_2
import animation.HolderInfo
import api.StatusException
import apps.AppInstance
import availability.AvailabilityChecker
import camera.AutoExposureState
import camera.AutoFocusState
import camera.AutoWhiteBalanceState
import camera.CameraEntry
import camera.CameraInternalState
import camera.CameraStateTracker
import camera.CaptureResultInfo
import camera.CaptureTagBundle
import cameracompat.CameraManagerWrapper
import kotlin.jvm.internal.Intrinsics
import collections.ContainerHelpers
import collections.IndexedMap
import collections.LongArrayMap
import com.google.android.gms.common.api.Status
import config.DataConfig
import constraints.ConstraintEntry
import constraints.ConstraintSetData
import constraints.CustomAttributes
import core.Log2
import core.PreferencesProvider
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import executors.MainHandler
import model.AccountOrigin
import app.model.OAuthCredentials
import model.PlantConfig
import model.ProfileSettings
import model.ServerAccount
import network.RequestTask
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import profiles.ProfileHelper
import recycler.BoundsCallback
import recycler.BoundsFlags
import recycler.HolderRecord
import recycler.ItemHolder
import recycler.SpanItem
import solver.GoalVariable
import state.CameraInitException
import state.PublicCameraState
import state.StateError
import support.EnumSupport
import support.StateSource
import support.SurfaceCombination
import tasks.OnCompleteCallback
import tasks.PendingTask
import tasks.TaskSource
import ui.MainViewModel
import upstream.SourceFlow
import v4.InstallationEntry
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

/**
 * The kinds of TypedHolder that are library internals (RecyclerView, ConstraintLayout, CameraX, Play
 * services, Firebase Installations, kotlinx flow): nothing in the app creates them and their types
 * are missing, so they were taken out of TypedHolder (PLAN Names 5). Kept here, out of the build.
 */
class TypedHolderLibraryKinds : CollectableFlow, OnCompleteCallback, CaptureResultInfo {
    /**
     * Set once by the constructor and never changed. Only toString branches on it (kind 4); the
     * other methods assume the caller already matched the kind.
     */
    val kind: Int
    /**
     * Its meaning depends on kind: the record IndexedMap (8), the BoundsCallback (7), the
     * CameraStateTracker (29), the per-camera SurfaceCombination map (28), the raw bytes or
     * DataConfig (byte constructor), or the installation File cached by getInstallationFile.
     * cancelTimer sets it back to null.
     */
    var target: Any? = null
    /**
     * The partner of target: the LongArrayMap (8), the AvailabilityChecker (11), the BoundsFlags
     * scratch object (7), the camera-state MutableLiveData (29), the ProfileHelper (28), the
     * StateSource (27), or the app instance behind the installation file.
     */
    var holder: Any? = null

    /**
     * Builds the kinds whose state starts empty. Kind 8 pairs the per-item record map with the
     * offset map that removeTarget scans. Kind 11 pairs an empty SparseIntArray with the shared
     * AvailabilityChecker. Any other kind leaves both slots null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                target = IndexedMap(0)
                holder = LongArrayMap()
            }
            11 -> {
                val checker = AvailabilityChecker.instance
                target = SparseIntArray()
                holder = checker
            }
        }
    }

    /**
     * Kind 14 keeps the config and nests a kind-13 TypedHolder over the same bytes; every other
     * kind stores the bytes in target and the config in holder as given.
     */
    constructor(bs: ByteArray, config: DataConfig, kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                target = config
                holder = TypedHolder(bs, config, 13)
            }
            else -> {
                target = bs
                holder = config
            }
        }
    }

    /**
     * Kind 29: target is the tracker whose lock and camera map updateCameraState reads, and holder
     * is the LiveData it publishes to.
     */
    constructor(registry: CameraStateTracker) {
        this.kind = 29
        target = registry
        val states = MutableLiveData<PublicCameraState>()
        holder = states
        states.k(PublicCameraState(5, null))
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(CameraInitException::class)
    constructor(context: Context, cameraManager: Any?, cameraIds: LinkedHashSet<*>) {
        this.kind = 28
        val profileHelper = ProfileHelper()
        target = HashMap<String, SurfaceCombination>()
        holder = profileHelper
        // A CameraManagerWrapper passed in is reused; anything else, null included, makes a new
        // wrapper from MainHandler.get().
        val manager = if (cameraManager is CameraManagerWrapper) cameraManager
            else CameraManagerWrapper.from(context, MainHandler.get())
        for (cameraId in cameraIds as LinkedHashSet<String>) {
            (target as HashMap<String, SurfaceCombination>)[cameraId] =
                SurfaceCombination(context, cameraId, manager, holder as ProfileHelper)
        }
    }

    /**
     * Kind 7: the callback supplies parent and child edges. The one BoundsFlags instance is
     * scratch space reused by isViewAligned and findNextFocusable, so those calls must not overlap
     * across threads.
     */
    constructor(callback: BoundsCallback) {
        this.kind = 7
        target = callback
        val flags = BoundsFlags()
        flags.flags = 0
        holder = flags
    }

    /**
     * Kind 27 keeps only the nullable source; target stays null.
     */
    constructor(source: StateSource?) {
        this.kind = 27
        holder = source
        target = null
    }

    /**
     * Serializes the entry to JSON and writes it to a fresh temp file in the app's files
     * directory. The temp file is then renamed over the installation file, so a reader sees either
     * the old file or the whole new one. A JSONException or IOException, a failed rename included,
     * is caught and dropped: the caller gets no signal and the previous file stays.
     */
    fun saveInstallation(data: InstallationEntry) {
        try {
            val prefsObject = JSONObject()
            prefsObject.put("Fid", data.fid)
            // Status is stored as the integer EnumSupport.toOrdinal gives; readInstallation turns
            // it back through EnumSupport.valuesOf(5).
            prefsObject.put("Status", EnumSupport.toOrdinal(data.status))
            prefsObject.put("AuthToken", data.authToken)
            prefsObject.put("RefreshToken", data.refreshToken)
            prefsObject.put("TokenCreationEpochInSecs", data.tokenCreationEpochInSecs)
            prefsObject.put("ExpiresInSecs", data.expiresInSecs)
            prefsObject.put("FisError", data.fisError)
            val app = holder as AppInstance
            // Checked before touching the files directory; getInstallationFile repeats the check
            // when it first builds the path.
            app.checkNotDeleted()
            val tmpInstallationFile = File.createTempFile("PersistedInstallation", "tmp", app.context.filesDir)
            val out = FileOutputStream(tmpInstallationFile)
            out.write(prefsObject.toString().toByteArray(charset("UTF-8")))
            out.close()
            if (!tmpInstallationFile.renameTo(getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (unused: JSONException) {
        } catch (unused2: IOException) {
        }
    }

    /**
     * Loads the current parent and child edges into the shared BoundsFlags and sets the fixed mask
     * 24579. It returns whatever boundsMatch decides for that mask; the scratch object keeps these
     * values afterwards.
     */
    fun isViewAligned(child: View): Boolean {
        val o0 = holder as BoundsFlags
        val p = target as BoundsCallback
        val paddedParentStart = p.getParentStart()
        val paddedParentEnd = p.getParentEnd()
        val childStart = p.getChildStart(child)
        val childEnd = p.getChildEnd(child)
        o0.parentStart = paddedParentStart
        o0.parentEnd = paddedParentEnd
        o0.childStart = childStart
        o0.childEnd = childEnd
        o0.flags = 24579
        return o0.boundsMatch()
    }

    /**
     * Opens a gap of itemCount slots at position: entries from position on move right, the gap is
     * filled with -1, and span items at or after position move up by itemCount. Nothing happens
     * when the array is null or position is past its end. Example with a six-slot array
     * [a,b,c,d,e,f] that stays six slots, position 1, itemCount 2: the copy moves three entries to
     * index 3, giving [a,b,c,b,c,d]. The fill then gives [a,-1,-1,b,c,d], and e and f drop off the
     * end.
     */
    fun removeRangeAndShift(position: Int, itemCount: Int) {
        val intList = target as IntArray?
        if (intList != null) {
            if (position < intList.size) {
                val positionEnd = position + itemCount
                ensureCapacity(positionEnd)
                // target is read again after ensureCapacity, not taken from intList, so the copy
                // works on whatever array that call leaves in place.
                val iArr = target as IntArray
                // System.arraycopy behaves as if copying through a temporary array, so the
                // overlapping source and destination ranges are copied correctly.
                System.arraycopy(iArr, position, iArr, positionEnd, iArr.size - position - itemCount)
                Arrays.fill(target as IntArray, position, positionEnd, -1)
                val movedHolders = this.holder as ArrayList<*>?
                if (movedHolders != null) {
                    // Items are walked from the end. A span item exactly at position also moves,
                    // because the inserted items take its place.
                    for (i in movedHolders.size - 1 downTo 0) {
                        val holder = (this.holder as ArrayList<*>)[i] as SpanItem
                        val holderPos = holder.position
                        if (holderPos >= position) {
                            holder.position = holderPos + itemCount
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes itemCount slots at position: later entries slide left and the freed tail is filled
     * with -1. Span items inside the removed range are dropped, and those after it move back by
     * itemCount. Example with [a,b,c,d,e,f], position 1, itemCount 2: the copy moves d,e,f to
     * index 1, giving [a,d,e,f,e,f], and the fill gives [a,d,e,f,-1,-1]. A span item at 2 is
     * removed and one at 4 becomes 2.
     */
    fun collapseRange(position: Int, itemCount: Int) {
        val intList = target as IntArray?
        if (intList != null) {
            if (position < intList.size) {
                val positionEnd = position + itemCount
                ensureCapacity(positionEnd)
                val iArr = target as IntArray
                System.arraycopy(iArr, positionEnd, iArr, position, iArr.size - position - itemCount)
                val iArr2 = target as IntArray
                Arrays.fill(iArr2, iArr2.size - itemCount, iArr2.size, -1)
                val movedHolders = this.holder as ArrayList<*>?
                if (movedHolders != null) {
                    // Backward iteration keeps removeAt from shifting items that are still to be
                    // visited.
                    for (i in movedHolders.size - 1 downTo 0) {
                        val holder = (this.holder as ArrayList<*>)[i] as SpanItem
                        val holderPos = holder.position
                        if (holderPos >= position) {
                            if (holderPos < positionEnd) {
                                (this.holder as ArrayList<*>).removeAt(i)
                            } else {
                                holder.position = holderPos - itemCount
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads one constraint set from a parser on its start tag and stores it in the holder
     * SparseArray, keyed by the id found in its id attribute. Only the first attribute named id is
     * used, and the method returns after it. A tag without one stores nothing and reads no parser
     * events.
     */
    @Suppress("UNCHECKED_CAST")
    fun parseConstraintSet(context: Context, parser: XmlResourceParser) {
        val constraintSet = ConstraintSetData()
        val count = parser.attributeCount
        for (i in 0 until count) {
            val attr = parser.getAttributeName(i)
            val attrValue = parser.getAttributeValue(i)
            if (attr != null && attrValue != null && "id" == attr) {
                var id: Int
                // A value with a slash is resolved by the text after the slash as an id resource
                // of the app's package; for example @+id/panel looks up panel.
                if (attrValue.contains("/")) {
                    val name = attrValue.substring(attrValue.indexOf('/') + 1)
                    id = context.resources.getIdentifier(name, "id", context.packageName)
                } else {
                    id = -1
                }
                // Without a slash, or when the lookup gives -1, the first character is dropped and
                // the rest is parsed as an integer. A non-numeric rest throws
                // NumberFormatException; a one-character value only logs and keeps -1 as the key.
                if (id == -1) {
                    if (attrValue.length > 1) {
                        id = attrValue.substring(1).toInt()
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                try {
                    var eventType = parser.eventType
                    var constraint: ConstraintEntry? = null
                    // Event types are XmlPullParser's: 0 start document, 1 end document, 2 start
                    // tag, 3 end tag. The loop ends at the document's end or at a closing
                    // constraintset tag, compared case-insensitively. That break leaves the parser
                    // on the end tag.
                    while (eventType != 1) {
                        if (eventType == 0) {
                            parser.name
                        } else if (eventType == 2) {
                            // Constraint, ConstraintOverride, Guideline and Barrier open a new
                            // pending constraint. Override passes true, while Guideline and
                            // Barrier then mark their layout. The child tags load into the pending
                            // constraint and throw, naming the parser's line, when none is open.
                            when (parser.name) {
                                "Constraint" -> {
                                    constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser), false)
                                }
                                "ConstraintOverride" -> {
                                    constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser), true)
                                }
                                "Guideline" -> {
                                    constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser), false)
                                    constraint!!.layout.isGuideline = true
                                }
                                "Barrier" -> {
                                    constraint = ConstraintSetData.createConstraint(context, Xml.asAttributeSet(parser), false)
                                    constraint!!.layout.helperType = 1
                                }
                                "PropertySet" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    constraint.propertySet.load(context, Xml.asAttributeSet(parser))
                                }
                                "Transform" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    constraint.transform.load(context, Xml.asAttributeSet(parser))
                                }
                                "Layout" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    constraint.layout.load(context, Xml.asAttributeSet(parser))
                                }
                                "Motion" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    constraint.motion.load(context, Xml.asAttributeSet(parser))
                                }
                                "CustomAttribute", "CustomMethod" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint " + parser.lineNumber)
                                    }
                                    CustomAttributes.parse(context, parser, constraint.customAttributes)
                                }
                            }
                        } else if (eventType == 3) {
                            val name = parser.name.lowercase(Locale.ROOT)
                            if (name == "constraintset") {
                                break
                            }
                            // Closing tags of these three store the pending constraint under its
                            // viewId and clear it; the !! throws if such a tag closes with no
                            // pending constraint.
                            if (name == "constraint" || name == "constraintoverride" || name == "guideline") {
                                constraintSet.constraints.put(constraint!!.viewId, constraint)
                                constraint = null
                            }
                        }
                        eventType = parser.next()
                    }
                } catch (e: XmlPullParserException) {
                    // XML and I/O errors are only logged; the constraints read so far are still
                    // stored under the id below.
                    Log.e("ConstraintSet", "Error parsing XML resource", e)
                } catch (e2: IOException) {
                    Log.e("ConstraintSet", "Error parsing XML resource", e2)
                }
                (holder as SparseArray<Any?>).put(id, constraintSet)
                return
            }
        }
    }

    /**
     * Takes one pending callback from a holder's record: callbackType 4 returns preInfo and 8
     * returns postInfo. The bit is cleared, so the same info is handed out only once. When neither
     * bit of 12 remains, the record leaves the map, is wiped and goes back to the pool. Example:
     * flags 12 with type 4 leave 8 and return preInfo, keeping the record; a later type 8 leaves
     * 0, returns postInfo and releases it. A holder without a record or without that bit gets
     * null.
     */
    fun consumeCallback(holder: ItemHolder, callbackType: Int): HolderInfo? {
        val infoList = target as IndexedMap
        val index = infoList.indexOfKey(holder)
        if (index >= 0) {
            val info = infoList.valueAt(index) as HolderRecord?
            if (info != null) {
                val flags = info.flags
                if ((flags and callbackType) != 0) {
                    val newFlags = flags and callbackType.inv()
                    info.flags = newFlags
                    val processed: HolderInfo?
                    if (callbackType == 4) {
                        processed = info.preInfo
                    } else if (callbackType == 8) {
                        processed = info.postInfo
                    } else {
                        // Reached only for a type that shares a bit with the flags yet is neither
                        // 4 nor 8; such a type with no shared bit returns null instead.
                        throw IllegalArgumentException("Must provide flag PRE or POST")
                    }
                    if ((newFlags and 12) == 0) {
                        infoList.removeAt(index)
                        // Fields are reset before release, so a pooled record reused by
                        // putCallback carries no stale infos or flags.
                        info.flags = 0
                        info.preInfo = null
                        info.postInfo = null
                        HolderRecord.pool.release(info)
                    }
                    return processed
                }
            }
        }
        return null
    }

    /**
     * Reads the whole installation file in 16384-byte chunks and parses it as JSON. A missing,
     * unreadable or malformed file becomes an empty object, so every field takes its default: null
     * strings, status 0 and times 0.
     */
    fun readInstallation(): InstallationEntry {
        val out = ByteArrayOutputStream()
        val buf = ByteArray(16384)
        var prefsObject: JSONObject
        try {
            prefsObject = FileInputStream(getInstallationFile()).use { input ->
                while (true) {
                    val read = input.read(buf, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    out.write(buf, 0, read)
                }
                JSONObject(out.toString())
            }
        } catch (unused: IOException) {
            prefsObject = JSONObject()
        } catch (unused2: JSONException) {
            prefsObject = JSONObject()
        }
        val fid = prefsObject.optString("Fid", null)
        val status = prefsObject.optInt("Status", 0)
        val authToken = prefsObject.optString("AuthToken", null)
        val refreshToken = prefsObject.optString("RefreshToken", null)
        val tokenCreationTimestamp = prefsObject.optLong("TokenCreationEpochInSecs", 0L)
        val expiresIn = prefsObject.optLong("ExpiresInSecs", 0L)
        val fisError = prefsObject.optString("FisError", null)
        // The stored status number indexes EnumSupport.valuesOf(5), and a resulting 0 makes the
        // method throw rather than return an entry.
        val registrationStatus = EnumSupport.valuesOf(5)[status]
        if (registrationStatus == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (registrationStatus == 0) " registrationStatus" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return InstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresIn, tokenCreationTimestamp, fisError)
    }

    /**
     * Clears bit 1 of the holder's record and leaves bits 4 and 8 for consumeCallback. A holder
     * with no record is ignored, and no record is released here even when its flags reach 0.
     */
    fun clearFlag(holder: ItemHolder) {
        val infoList = target as IndexedMap
        val info = infoList.get(holder) as HolderRecord? ?: return
        info.flags = info.flags and 1.inv()
    }

    /**
     * Removes every trace of a holder. In the offset map, only the last slot whose value is this
     * exact instance, compared by identity, is marked DELETED, and garbage is set to note that a
     * deleted slot now exists. The holder's record is then removed, wiped and returned to the
     * pool.
     */
    fun removeTarget(holder: ItemHolder) {
        val offsetList = this.holder as LongArrayMap
        var i = offsetList.size() - 1
        while (i >= 0) {
            if (holder !== offsetList.valueAt(i)) {
                i--
                continue
            }
            val values = offsetList.values
            val current = values[i]
            val deleted = ContainerHelpers.DELETED
            // A slot already marked deleted is left as it is.
            if (current !== deleted) {
                values[i] = deleted
                offsetList.garbage = true
            }
            break
        }
        val infoList = target as IndexedMap
        val info = infoList.remove(holder) as HolderRecord?
        if (info != null) {
            info.flags = 0
            info.preInfo = null
            info.postInfo = null
            HolderRecord.pool.release(info)
        }
    }

    /**
     * Collects the upstream through a wrapper that can end collection early by throwing
     * FlowAbortedException. Only an abort owned by this very wrapper is swallowed; one from
     * another collector is rethrown so it reaches its own owner. After a swallowed abort,
     * ensureActive rethrows cancellation if the coroutine was cancelled meanwhile.
     */
    override suspend fun runSuspend(collector: Collector) {
        val abortingCollector = AbortingCollector(holder as EmitAction, collector)
        try {
            (target as SourceFlow).runSuspend(abortingCollector)
        } catch (e: FlowAbortedException) {
            if (e.owner !== abortingCollector) {
                throw e
            }
            CoroutineLauncher.ensureActive(coroutineContext)
        }
    }

    /**
     * Maps the internal state's ordinal to a public state code, which is posted only when it
     * differs from the LiveData's current value, so a repeated state is not delivered again.
     * Ordinal 3 ignores the cause and picks code 2 if any tracked camera is CLOSING, else 1. That
     * check holds the tracker's lock while it iterates the camera map. An ordinal outside 0 to 7
     * throws IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateCameraState(cameraInternalState: CameraInternalState, cause: StateError?) {
        val publicState: PublicCameraState
        when (cameraInternalState.ordinal) {
            0, 2 -> publicState = PublicCameraState(5, cause)
            1, 4 -> publicState = PublicCameraState(4, cause)
            3 -> {
                val cameraManager = target as CameraStateTracker
                var isAnyCameraClosing = false
                synchronized(cameraManager.lock) {
                    val iterator = cameraManager.cameras.entries.iterator()
                    while (iterator.hasNext()) {
                        if ((iterator.next().value as CameraEntry).state == CameraInternalState.CLOSING) {
                            isAnyCameraClosing = true
                            break
                        }
                    }
                }
                publicState = if (isAnyCameraClosing) PublicCameraState(2, null) else PublicCameraState(1, null)
            }
            5 -> publicState = PublicCameraState(2, cause)
            6, 7 -> publicState = PublicCameraState(3, cause)
            else -> throw IllegalStateException("Unknown internal camera state: " + cameraInternalState)
        }
        Log2.debug("CameraStateMachine", "New public camera state " + publicState + " from " + cameraInternalState + " and " + cause)
        // postValue lets this run off the main thread; the comparison sees the last value
        // delivered, not one whose post is still pending.
        if (!Objects.equals((holder as MutableLiveData<PublicCameraState>).value, publicState)) {
            Log2.debug("CameraStateMachine", "Publishing new public camera state " + publicState)
            (holder as MutableLiveData<PublicCameraState>).postValue(publicState)
        }
    }

    /**
     * Copies both maps inside their own locks and iterates the copies, so other threads can change
     * the maps while listeners are notified. The second loop fails every TaskSource key whose
     * Boolean value is true with a StatusException wrapping the given status. When
     * shouldOnlyNotifyOnce is set, every key is failed.
     */
    fun notifyListeners(shouldOnlyNotifyOnce: Boolean, preferredImplementationStatus: Status) {
        val pendingResults = target as Map<*, *>
        val clientTokenForHandle = synchronized(pendingResults) { HashMap<Any?, Any?>(pendingResults) }
        val pendingTasks = holder as Map<*, *>
        val handleToClient = synchronized(pendingTasks) { HashMap<Any?, Any?>(pendingTasks) }
        for (entry in clientTokenForHandle.entries) {
            if (shouldOnlyNotifyOnce || entry.value as Boolean) {
                entry.key!!.javaClass
                throw ClassCastException()
            }
        }
        for (entry2 in handleToClient.entries) {
            if (shouldOnlyNotifyOnce || entry2.value as Boolean) {
                (entry2.key as TaskSource).setFailure(StatusException(preferredImplementationStatus))
            }
        }
    }

    /**
     * This capture-result view reads the Camera2 CaptureResult kept in holder and the tag bundle
     * kept in target.
     */
    override fun asCaptureResult(): CaptureResult {
        return holder as CaptureResult
    }

    override fun getCaptureSession(): CaptureTagBundle {
        return target as CaptureTagBundle
    }

    /**
     * Translates Camera2's CONTROL_AE_STATE: a missing key gives UNKNOWN and PRECAPTURE (5) is
     * folded into SEARCHING. Any unexpected number is logged and also gives UNKNOWN.
     */
    override fun getAeState(): AutoExposureState {
        val valueOf: Int? = (holder as CaptureResult).get(CaptureResult.CONTROL_AE_STATE)
        val unknown = AutoExposureState.UNKNOWN
        if (valueOf == null) {
            return unknown
        }
        return when (valueOf) {
            0 -> AutoExposureState.INACTIVE
            1, 5 -> AutoExposureState.SEARCHING
            2 -> AutoExposureState.CONVERGED
            3 -> AutoExposureState.LOCKED
            4 -> AutoExposureState.FLASH_REQUIRED
            else -> {
                Log2.warn("C2CameraCaptureResult", "Undefined ae state: " + valueOf)
                unknown
            }
        }
    }

    /**
     * Same pattern for CONTROL_AF_STATE: the passive and active scans (1 and 3) both become
     * SCANNING.
     */
    override fun getAfState(): AutoFocusState {
        val valueOf: Int? = (holder as CaptureResult).get(CaptureResult.CONTROL_AF_STATE)
        val unknown = AutoFocusState.UNKNOWN
        if (valueOf == null) {
            return unknown
        }
        return when (valueOf) {
            0 -> AutoFocusState.INACTIVE
            1, 3 -> AutoFocusState.SCANNING
            2 -> AutoFocusState.PASSIVE_FOCUSED
            4 -> AutoFocusState.LOCKED_FOCUSED
            5 -> AutoFocusState.LOCKED_NOT_FOCUSED
            6 -> AutoFocusState.PASSIVE_NOT_FOCUSED
            else -> {
                Log2.warn("C2CameraCaptureResult", "Undefined af state: " + valueOf)
                unknown
            }
        }
    }

    /**
     * For CONTROL_AWB_STATE, Camera2's searching state (1) is reported as METERING.
     */
    override fun getAwbState(): AutoWhiteBalanceState {
        val valueOf: Int? = (holder as CaptureResult).get(CaptureResult.CONTROL_AWB_STATE)
        val unknown = AutoWhiteBalanceState.UNKNOWN
        if (valueOf == null) {
            return unknown
        }
        return when (valueOf) {
            0 -> AutoWhiteBalanceState.INACTIVE
            1 -> AutoWhiteBalanceState.METERING
            2 -> AutoWhiteBalanceState.CONVERGED
            3 -> AutoWhiteBalanceState.LOCKED
            else -> {
                Log2.warn("C2CameraCaptureResult", "Undefined awb state: " + valueOf)
                unknown
            }
        }
    }

    /**
     * SENSOR_TIMESTAMP, or -1 when the result has none.
     */
    override fun getTimestamp(): Long {
        val l1: Long? = (holder as CaptureResult).get(CaptureResult.SENSOR_TIMESTAMP)
        if (l1 == null) {
            return -1L
        }
        return l1
    }

    /**
     * Records the post info for a holder and sets bit 8, taking a pooled record on first use. An
     * existing preInfo and other bits stay, so a later consumeCallback with type 8 returns this
     * info once. A null callback still sets the bit.
     */
    fun putCallback(holder: ItemHolder, callback: HolderInfo?) {
        val map = target as IndexedMap
        var info = map.get(holder) as HolderRecord?
        if (info == null) {
            info = HolderRecord.obtain()
            map.put(holder, info)
        }
        info.postInfo = callback
        info.flags = info.flags or 8
    }

    /**
     * First sets the held AtomicBoolean, then cancels the held ScheduledFuture with interruption.
     * It drops the reference afterwards, so a second call does nothing.
     */
    fun cancelTimer() {
        val cs = target as Y_2?
        if (cs != null) {
            (cs.Z as AtomicBoolean).set(true)
            (cs.Y as ScheduledFuture<*>).cancel(true)
        }
        target = null
    }

    /**
     * Unregisters this object's TaskSource from the map kept in the holder TypedHolder's own
     * holder slot; the task argument is not used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun removeListener(task: PendingTask) {
        ((holder as TypedHolder).holder as MutableMap<Any?, Any?>).remove(target as TaskSource)
    }

    /**
     * Walks children from fromIndex toward toIndex, excluding toIndex, one step at a time in
     * whichever direction toIndex lies. A child meeting the preferred flags is returned at once.
     * Otherwise the last child meeting the acceptable flags is kept, and a flag of 0 skips that
     * test. Example: from 0 to 3 with no preferred match and acceptable matches at 0 and 2 gives
     * child 2. Equal indices return null.
     */
    fun findNextFocusable(fromIndex: Int, toIndex: Int, preferredBoundsFlag: Int, acceptableBoundsFlag: Int): View? {
        val o0 = holder as BoundsFlags
        val p = target as BoundsCallback
        val parentStart = p.getParentStart()
        val parentEnd = p.getParentEnd()
        val next = if (toIndex > fromIndex) 1 else -1
        var defaultCandidate: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val onLayoutChildView = p.getChildAt(index)
            val onLayoutChildStart = p.getChildStart(onLayoutChildView)
            val onLayoutChildEnd = p.getChildEnd(onLayoutChildView)
            // The parent edges are read once, but all four values are reloaded for each child
            // because boundsMatch works on the shared scratch object.
            o0.parentStart = parentStart
            o0.parentEnd = parentEnd
            o0.childStart = onLayoutChildStart
            o0.childEnd = onLayoutChildEnd
            if (preferredBoundsFlag != 0) {
                o0.flags = preferredBoundsFlag
                if (o0.boundsMatch()) {
                    return onLayoutChildView
                }
            }
            if (acceptableBoundsFlag != 0) {
                o0.flags = acceptableBoundsFlag
                if (o0.boundsMatch()) {
                    defaultCandidate = onLayoutChildView
                }
            }
            index += next
        }
        return defaultCandidate
    }

    /**
     * Builds the file handle once and caches it in target; the second null check inside the lock
     * keeps two threads from both building it. The name embeds the app's persistence key, so each
     * app instance gets its own PersistedInstallation.<key>.json in the files directory.
     */
    fun getInstallationFile(): File {
        if ((target as File?) == null) {
            synchronized(this) {
                if ((target as File?) == null) {
                    val app = holder as AppInstance
                    app.checkNotDeleted()
                    val filesDir = app.context.filesDir
                    val name = "PersistedInstallation." + (holder as AppInstance).getPersistenceKey() + ".json"
                    target = File(filesDir, name)
                }
            }
        }
        return target as File
    }

    /**
     * Kind 4 prints the variable's first nine weights in brackets, then the variable itself, as "[
     * w0 w1 … w8 ] var"; with no target it prints "[ ] null". Every other kind uses Object's
     * default text.
     */
    override fun toString(): String {
        return when (kind) {
            4 -> {
                var res = "[ "
                if ((target as GoalVariable?) != null) {
                    for (i in 0 until 9) {
                        res = res + (target as GoalVariable).weights[i] + " "
                    }
                }
                res + "] " + (target as GoalVariable?)
            }
            else -> super.toString()
        }
    }
}
