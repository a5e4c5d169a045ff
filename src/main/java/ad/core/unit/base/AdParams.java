package ad.core.unit.base;

/** The parameters of an ad error; the adapters here read none of them. */
public class AdParams {
}
