package alerts;

/** Stand-in: AppCompat's AlertController.AlertParams under this name (see appcompat.AlertParams). */
public class DialogParams extends appcompat.AlertParams {
}
