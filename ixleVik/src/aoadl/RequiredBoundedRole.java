package aoadl;

/**
 * A connector role on the requiring side.
 */
public interface RequiredBoundedRole extends BoundedRole {
}
