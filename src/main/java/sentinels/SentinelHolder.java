/*
 * Interface exposing the shared Sentinels instance as an implicitly static constant.
 */
package sentinels;

public interface SentinelHolder {

  Sentinels sentinel = Sentinels.sentinel;

}
