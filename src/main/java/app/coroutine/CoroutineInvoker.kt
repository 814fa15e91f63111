package app.coroutine

import kotlin.ResultKt
import app.context.CoroutineContext
import app.continuation.ContinuationImpl
import kotlin.jvm.functions.Function2
import kotlin.coroutines.Continuation

/**
 * A continuation that runs [block] with [receiver] on its first step.
 *
 * On its second step it passes the result on unchanged.
 */
class CoroutineInvoker(
  completion: Continuation<Any?>,
  context: CoroutineContext,
  val block: Function2,
  val receiver: Continuation<Any?>,
) : ContinuationImpl(completion, context) {
  /**
   * Starts at 0, becomes 1 once block starts and 2 once its result has passed through. Any further
   * resume throws.
   */
  var label = 0

  override fun invokeSuspend(result: Any?): Any? {
    when (label) {
      0 -> {
        label = 1
        // A failure delivered before the first step is rethrown, so block never runs.
        ResultKt.throwOnFailure(result)
        return block.invoke(receiver, this)
      }
      1 -> {
        label = 2
        ResultKt.throwOnFailure(result) // make sure we get the exception on error
        return result
      }
      else -> throw IllegalStateException("This coroutine had already completed")
    }
  }
}
