package Q2

/**
 * Answer handler of a request sent on a page's behalf. Kind 14 (the green-pass outcome, owner the
 * page's bridge): the page has already shown the outcome, so the server's answer needs no step.
 */
class CallbackAdapter(val kind: Int, val owner: Any?) : (Any?) -> Unit {
    override fun invoke(risposta: Any?) {
    }
}
