/*
 * Carries the project name and registration token that identify a registration token to delete, as
 * an immutable GraphQL input object made only through its Builder and serialized by its
 * marshaller. Both fields are required: build() rejects a null for either, so marshal, hashCode
 * and equals use them without null checks.
 */
package com.zalmeza.sales.reefGQL.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Input to delete a RegistrationToken.
 */
public final class RegistrationTokenDeleteInput implements InputType {
  private final UserDeviceProjectName projectName;

  private final String registrationToken;

  /**
   * Hash computed on the first call and cached; the fields it covers are final, so the cached
   * value never goes stale.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  RegistrationTokenDeleteInput(UserDeviceProjectName projectName, String registrationToken) {
    this.projectName = projectName;
    this.registrationToken = registrationToken;
  }

  public UserDeviceProjectName projectName() {
    return this.projectName;
  }

  public String registrationToken() {
    return this.registrationToken;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override 
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Sends the enum's raw string form, for example PAYROLL as "PAYROLL", rather than the Java
        // constant itself.
        writer.writeString("projectName", projectName.rawValue());
        writer.writeString("registrationToken", registrationToken);
      }
    };
  }

  @Override 
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash,
      // projectName first and registrationToken second.
      int h = 1;
      h *= 1000003;
      h ^= projectName.hashCode();
      h *= 1000003;
      h ^= registrationToken.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override 
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RegistrationTokenDeleteInput) {
      RegistrationTokenDeleteInput that = (RegistrationTokenDeleteInput) o;
      return this.projectName.equals(that.projectName)
       && this.registrationToken.equals(that.registrationToken);
    }
    return false;
  }

  public static final class Builder {
    private UserDeviceProjectName projectName;

    private String registrationToken;

    Builder() {
    }

    public Builder projectName(UserDeviceProjectName projectName) {
      this.projectName = projectName;
      return this;
    }

    public Builder registrationToken(String registrationToken) {
      this.registrationToken = registrationToken;
      return this;
    }

    /**
     * The checks run before construction, so a builder missing either value fails here rather than
     * later during serialization.
     */
    public RegistrationTokenDeleteInput build() {
      Utils.checkNotNull(projectName, "projectName == null");
      Utils.checkNotNull(registrationToken, "registrationToken == null");
      return new RegistrationTokenDeleteInput(projectName, registrationToken);
    }
  }
}
