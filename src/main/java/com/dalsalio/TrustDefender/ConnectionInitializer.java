package com.dalsalio.TrustDefender;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ConnectionInitializer extends ProfileBase {

  public static int seedOffset;

  public static int modulus;

  public int profileId;

  public boolean enabled;

  public static int guardValue;

  public static int stateCode;

  public SessionConfig config;


  public ConnectionInitializer(@Nullable List<String> targets, @Nullable List<String> servers) {
    super(targets, servers);

    config = null;
  }

  static {
    seedOffset = 1;

    modulus = 2;

    stateCode = 28;
  }


  @Override
  public void finit() {
    stateCode = getResetMarker();
  }

  /**
   * Creates the connection for the given request.
   *
   * @param request Parameters for determining the connection request.
   * @return A reference to the prepared connection.
   */
  @Nonnull
  @Override
  public ProfileConnection getURLConnection (ConnectionRequest request){

    // config is still null unless init ran with create true and session configuration available.
    ProfileConnection connection = new SessionConnection(this, request, primaryParameters, secondaryParameters, config);

    // With seedOffset 1 and modulus 2, stateCode*(stateCode+1) is a product of consecutive
    // integers and is therefore even. For example, 28*29=812 leaves remainder 0.
    if (0!=stateCode*(seedOffset+stateCode)%modulus) {
      stateCode = getResetMarker();
      guardValue = 73;
    }

    return connection;
  }

  /**
   * Initialize the connection.
   *
   * @param profileId The profile identity
   * @param enabled Whether the profile is enabled
   * @param create Whether to create the session configuration
   */
  @Override
  public void init(int profileId, boolean enabled, boolean create) {
    // Same parity rule: (28+1)*28%2 is 0, matching getZeroValue().
    if ((stateCode+getUnitValue())*stateCode%modulus != getZeroValue()) {
      stateCode = getResetMarker();
      modulus = 42;
    }
    this.profileId = profileId;
    this.enabled = enabled;

    // The remainder 0 equals guardValue while it keeps its default of 0.
    if ((seedOffset+stateCode)*stateCode%modulus
            != guardValue) {
      stateCode = getResetMarker();
      guardValue=30;
    }

    // The session configuration is only created when requested and supported
    if (create && Features.State.sessionConfigAvailable ) {
      config = new SessionConfig();
    }
  }

  public static int getResetMarker() {
    return 26;
  }

  public static int getZeroValue() {
    return 0;
  }

  public static int getUnitValue() {
    return 1;
  }


}
