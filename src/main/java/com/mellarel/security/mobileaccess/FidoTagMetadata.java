/*
 * Describes the FIDO TLV tag space to the generic TLV library. It maps 16-bit tag numbers to
 * FidoTag values and decides which tags hold nested TLVs. For values with a known fixed layout it
 * appends a decoded line before handing off to the base printer. A single shared instance is
 * exposed.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellarel.security.libtlv.ByteArrayReader;
import com.mellarel.security.libtlv.TlvMetadata;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

class FidoTagMetadata extends TlvMetadata<FidoTag> {

  @NonNull static final FidoTagMetadata instance = new FidoTagMetadata();

  @Nullable
  @Override
  public FidoTag tag(short t) {
    // Case labels such as 0x8001 exceed Short.MAX_VALUE, so they can only match after the signed
    // short is widened without sign extension.
    switch (ByteArrayReader.toUnsignedInt(t)) {
      case 0x2E05:
        return FidoTag.ATTESTATION_CERT;
      case 0x2E06:
        return FidoTag.SIGNATURE;

      case 0x2E09:
        return FidoTag.KEYID;
      case 0x2E0A:
        return FidoTag.FINAL_CHALLENGE;
      case 0x2E0B:
        return FidoTag.AAID;
      case 0x2E0C:
        return FidoTag.PUB_KEY;
      case 0x2E0D:
        return FidoTag.COUNTERS;
      case 0x2E0E:
        return FidoTag.ASSERTION_INFO;
      case 0x2E0F:
        return FidoTag.AUTHENTICATOR_NONCE;
      case 0x2E10:
        return FidoTag.TRANSACTION_CONTENT_HASH;
      case 0x2E11:
        return FidoTag.EXTENSION;
      case 0x2E12:
        return FidoTag.EXTENSION2;
      case 0x2E13:
        return FidoTag.EXTENSION_ID;
      case 0x2E14:
        return FidoTag.EXTENSION_DATA;

      case 0x3E01:
        return FidoTag.REG_ASSERTION;
      case 0x3E02:
        return FidoTag.AUTH_ASSERTION;

      case 0x3E03:
        return FidoTag.KRD;
      case 0x3E04:
        return FidoTag.SIGNED_DATA;

      case 0x3E07:
        return FidoTag.ATTESTATION_BASIC_FULL;
      case 0x3E08:
        return FidoTag.ATTESTATION_BASIC_SURROGATE;

      case 0x8001:
        return FidoTag.CUSTOM_USER_ID;
      case 0x8002:
        return FidoTag.CUSTOM_ACCESS_DECISION;
      case 0x8003:
        return FidoTag.CUSTOM_MOBILE_READER_ACCESS_DECISION;

      case 0x8008:
        return FidoTag.CUSTOM_OVERRIDE_ID;
      case 0x800A:
        return FidoTag.CUSTOM_OVERRIDE_SUCCEEDED;
      case 0x800C:
        return FidoTag.CUSTOM_OVERRIDE_NAME;
      case 0x9007:
        return FidoTag.CUSTOM_OVERRIDE_REQUEST;
      case 0x9009:
        return FidoTag.CUSTOM_OVERRIDE_RESPONSE;
      case 0x900B:
        return FidoTag.CUSTOM_OVERRIDE_DETAIL;

      case 0x9003:
        return FidoTag.CUSTOM_FIDO_AUTH_REQUEST;
      case 0x9004:
        return FidoTag.CUSTOM_FIDO_AUTH_RESPONSE;
      case 0x9005:
        return FidoTag.CUSTOM_FIDO_FACET_ID;
      case 0x9006:
        return FidoTag.CUSTOM_FIDO_FACET_ID_NO_NEWLINE;

      case 0x8016:
        return FidoTag.NFC_FACILITY_ID;

      case 0x8017:
        return FidoTag.NFC_DOOR_NAME;


      case 0x8018:
        return FidoTag.NFC_CONNECTION_ID;

      case 0x8019:
        return FidoTag.NFC_SECOND_FACTOR;

      case 0xA011:
        return FidoTag.CUSTOM_VERSION;
      case 0xA012:
        return FidoTag.CUSTOM_CHALLENGE;
      case 0xA013:
        return FidoTag.CUSTOM_SIMPLE_POLICY;
      case 0xA014:
        return FidoTag.CUSTOM_CHALLENGE_FINAL;
      case 0xA015:
        return FidoTag.CUSTOM_SIMPLE_POLICY_WITH_AAID;

      case 0x9015:
        return FidoTag.NFC_CONFIG_PACKET;
      default:
        // Unknown numbers return null; printValue then adds no decoded line and only the base
        // output appears.
        return null;
    }
  }

  @Override
  public boolean isComposite(short t) {
    int tInt = ByteArrayReader.toUnsignedInt(t);

    // Despite its name, this tests a single bit, 0x1000. For example, 0x3E01 and 0x9003 have it
    // set and are composite, while 0x2E05, 0x8001 and 0xA011 do not.
    int nibble = tInt & 0x1000;
    if (nibble != 0) {
      switch (tInt) {
        // The two facet ID tags carry the bit but hold plain text, so they are treated as leaves
        // and printed as strings.
        case 0x9005:
        case 0x9006:
          return false;
        default:
          return true;
      }
    }
    return false;
  }

  @Override
  public void printValue(short t, byte[] value, StringBuilder sb, int indent) {
    // Each case checks an exact value length and silently skips other sizes. Enum values without a
    // case add nothing, and the base printValue below runs in every case, so any decoded line
    // comes before the base output.
    FidoTag tag = tag(t);
    if (tag != null) {
      switch (tag) {
        case AAID:
        case CUSTOM_FIDO_FACET_ID:
        case CUSTOM_FIDO_FACET_ID_NO_NEWLINE:
        case EXTENSION_ID:
        case CUSTOM_OVERRIDE_NAME: {
          // These tags carry text, decoded as UTF-8.
          sb.append(String.format(Locale.US, "%svalue=%s\n", stringRepeating(' ', indent), new String(value, StandardCharsets.UTF_8)));
          break;
        }
        case CUSTOM_VERSION: {
          if (value.length == 4) {
            // Four bytes are read as two 16-bit fields: major at offset 0 and minor at offset 2.
            sb.append(String.format(Locale.US, "%smajor=%d, minor=%d\n", stringRepeating(' ', indent), ByteArrayReader.getInt16(value, 0), ByteArrayReader.getInt16(value, 2)));
          }
          break;
        }
        case CUSTOM_SIMPLE_POLICY: {
          if (value.length == 6) {
            // Six bytes are read as a 32-bit verification field at offset 0 and a 16-bit
            // protection field at offset 4.
            sb.append(String.format(Locale.US, "%sverification=0x%08X, protection=0x%04X\n", stringRepeating(' ', indent), ByteArrayReader.getInt32(value, 0), ByteArrayReader.getInt16(value, 4)));
          }
          break;
        }
        case CUSTOM_SIMPLE_POLICY_WITH_AAID: {
          if (value.length == 4) {
            // The four raw bytes are turned into readable form by
            // DefaultFidoService.strippedAaidHexBytesToAaidString.
            sb.append(String.format(Locale.US, "%saaid=%s\n", stringRepeating(' ', indent), DefaultFidoService.strippedAaidHexBytesToAaidString(value)));
          }
          break;
        }
        case CUSTOM_ACCESS_DECISION: {
          if (value.length == 1) {
            // A single byte holds the access decision.
            AccessDecision accessDecision = AccessDecision.parse(value[0]);
            sb.append(String.format(Locale.US, "%sdecision=%s\n", stringRepeating(' ', indent), accessDecision));
          }
          break;
        }
        case CUSTOM_MOBILE_READER_ACCESS_DECISION: {
          if (value.length == 2) {
            // Byte 0 is the access mode and byte 1 the decision.
            AccessMode accessMode = AccessMode.parse(value[0]);
            AccessDecision accessDecision = AccessDecision.parse(value[1]);
            sb.append(String.format(Locale.US, "%smode=%s, decision=%s\n", stringRepeating(' ', indent), accessMode, accessDecision));
          }
          break;
        }
        case ASSERTION_INFO:{
          if (value.length == 5){
            // The 5-byte form has a 16-bit version, one mode byte and a 16-bit signature
            // algorithm; the 7-byte form adds a 16-bit public key algorithm at offset 5.
            sb.append(String.format(Locale.US, "%sauthVersion=%d, authMode=%d, sigAlg=0x%04X\n", stringRepeating(' ', indent),
                ByteArrayReader.getInt16(value, 0), value[2], ByteArrayReader.getInt16(value, 3)));
          } else if (value.length == 7) {
            sb.append(String.format(Locale.US, "%sauthVersion=%d, authMode=%d, sigAlg=0x%04X, pubKeyAlg=0x%04X\n", stringRepeating(' ', indent),
                ByteArrayReader.getInt16(value, 0), value[2], ByteArrayReader.getInt16(value, 3), ByteArrayReader.getInt16(value, 5)));
          }
          break;
        }
        case COUNTERS: {
          if (value.length == 4){
            // Four bytes hold only the signature counter; eight bytes add the registration counter
            // at offset 4.
            sb.append(String.format(Locale.US, "%ssignCount=%d\n", stringRepeating(' ', indent),
                ByteArrayReader.getInt32(value, 0)));
          } else if (value.length == 8){
            sb.append(String.format(Locale.US, "%ssignCount=%d, regCount=%d\n", stringRepeating(' ', indent),
                ByteArrayReader.getInt32(value, 0), ByteArrayReader.getInt32(value, 4)));
          }
          break;
        }
      }
    }
    super.printValue(t, value, sb, indent);
  }
}
