package app.list;

import checks.Checks;
import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;
import units.UnitValue;

/**
 * Action listener that takes a position, a Navigazione, an Azione and a string, and does nothing
 * with them. The Integer is the only argument not passed to checkParameter.
 */
public final class NoOpActionCallback implements W5.r_2 {
    @Override
    public final Object j(Object obj, Object obj2, Object obj3, Object obj4) {
        Integer integer = (Integer) obj;
        Navigazione navigazione = (Navigazione) obj2;
        Azione azione = (Azione) obj3;
        String message = (String) obj4;
        Checks.checkParameter("<unused var>", navigazione);
        Checks.checkParameter("<unused var>", azione);
        Checks.checkParameter("<unused var>", message);
        return UnitValue.INSTANCE;
    }
}
