package utils;

/** Stand-in: Material's BadgeUtils under another name (see app.common.ViewUtils). */
public class ViewUtils extends app.common.ViewUtils {
}
