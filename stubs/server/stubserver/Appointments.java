/* Part of the backend stand-in (see Backend): medical-centre appointments, patients and their catalogs. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/*
 * Data keys: apptCities, apptSpecialties, apptCenters, apptBranches (each of one centre, in one city), apptDoctors (each
 * in one branch, with a specialty and a weekly schedule: dias 1=Monday..7=Sunday, inicio/fin "HH:mm", duracion in
 * minutes), apptPatients (registered per centre), apptAppointments, apptRequests (featured-doctor requests), apptNext.
 * A slot is free while no scheduled appointment (estadoAtencion 1) holds its id "<doctor>-<yyyyMMdd>-<HHmm>".
 */
final class Appointments implements Backend.Area {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");
    private static final int SCHEDULED = 1, CANCELLED = 3;

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        JsonObject data = backend.data();
        switch (method) {
            // --- catalogs: city -> specialties offered there -> centres -> branches -> doctors
            case "ObtenerCiudades":
                return Backend.ok(Backend.page(array(filter(data, "apptCities",
                        c -> !doctors(data, num(c, "idCiudad"), null, 0, null).isEmpty())), q));
            case "CentroMedico":
                return Backend.ok(Backend.page(array(filter(data, "apptCenters", c -> true)), q));
            case "ObtenerEspecialidades":
                return Backend.ok(Backend.page(array(filter(data, "apptSpecialties", s -> true)), q));
            case "ObtenerEspecialidadesPorCiudad":
            case "ObtenerEspecialidadesPorCiudadCentroMedico": {
                List<JsonObject> offered = doctors(data, num(q, "idCiudad"), null, num(q, "idCentroMedico"), null);
                return Backend.ok(Backend.page(array(filter(data, "apptSpecialties", s -> offered.stream()
                        .anyMatch(d -> Backend.str(d, "codigoEspecialidad").equals(Backend.str(s, "codigoEspecialidad"))))), q));
            }
            case "ObtenerCentrosMedicosPorCiudadEspecialidad": {
                List<JsonObject> offered = doctors(data, num(q, "idCiudad"), q.get("codigoEspecialidad"), 0, null);
                return Backend.ok(Backend.page(array(filter(data, "apptCenters", c -> offered.stream()
                        .anyMatch(d -> num(branch(data, d), "idCentroMedico") == num(c, "idCentroMedico")))), q));
            }
            case "ObtenerSucursalesCentroMedico": {
                JsonArray rows = new JsonArray();
                for (JsonObject b : filter(data, "apptBranches", b -> num(b, "idCiudad") == num(q, "idCiudad")
                        && num(b, "idCentroMedico") == num(q, "idCentroMedico"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", num(b, "IdSucursal"));
                    row.add("CodigoSucursal", b.get("IdSucursal"));
                    row.add("NombreSucursal", b.get("NombreSucursal"));
                    row.add("idCiudad", b.get("idCiudad"));
                    row.add("Ciudad", city(data, b).get("nombreCiudad"));
                    rows.add(row);
                }
                return Backend.ok(Backend.page(rows, q));
            }
            // the providers' catalog of medical centres: a row for each centre and city it has a branch in
            case "ObtenerCatalogoCentroMedico": {
                JsonArray rows = new JsonArray();
                for (JsonObject b : filter(data, "apptBranches", b -> true)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("IdCentroMedico", Backend.str(b, "idCentroMedico"));
                    row.addProperty("IdCiudadSalud", Backend.str(b, "idCiudad"));
                    row.add("NombreCentroMedico", center(data, num(b, "idCentroMedico")).get("nombre"));
                    if (!rows.contains(row)) {
                        rows.add(row);
                    }
                }
                return Backend.ok(rows);
            }
            case "ObtenerSucursalesPorCiudadEspecialidadCentroMedico": {
                List<JsonObject> offered = doctors(data, num(q, "codigoCiudad"), q.get("codigoEspecialidad"), num(q, "codigoCentroMedico"), null);
                JsonArray rows = new JsonArray();
                for (JsonObject b : filter(data, "apptBranches",
                        b -> offered.stream().anyMatch(d -> Backend.str(d, "IdSucursal").equals(Backend.str(b, "IdSucursal"))))) {
                    JsonObject row = new JsonObject();
                    row.add("IdSucursal", b.get("IdSucursal"));
                    row.add("NombreCentroMedico", b.get("NombreSucursal"));
                    rows.add(row);
                }
                return Backend.ok(Backend.page(rows, q));
            }
            case "ObtenerMedicosPorCiudadEspecialidadSucursal": {
                JsonArray rows = new JsonArray();
                for (JsonObject d : doctors(data, num(q, "codigoCiudad"), q.get("codigoEspecialidad"), num(q, "codigoCentroMedico"), q.get("codigoSucursal"))) {
                    JsonObject row = new JsonObject();
                    row.add("IdMedico", d.get("IdMedico"));
                    row.add("NombreCompleto", d.get("NombreCompleto"));
                    rows.add(row);
                }
                return Backend.ok(Backend.page(rows, q));
            }
            // --- availability: free slots per doctor and day, from fecha to fechaFin (five days at most)
            case "ObtenerDisponibilidadCM": {
                if (num(q, "codigoCiudad") == 0 || q.getOrDefault("codigoEspecialidad", "").isEmpty() || !q.containsKey("fecha")) {
                    return Backend.fail("Debe indicar la ciudad, la especialidad y la fecha.");
                }
                LocalDate from = LocalDate.parse(q.get("fecha"));
                LocalDate to = q.containsKey("fechaFin") ? LocalDate.parse(q.get("fechaFin")) : from;
                if (to.isBefore(from)) {
                    return Backend.fail("La fecha final no puede ser anterior a la fecha inicial.");
                }
                if (ChronoUnit.DAYS.between(from, to) > 4) {
                    return Backend.fail("El rango de fechas no puede superar cinco días.");
                }
                JsonArray rows = new JsonArray();
                for (JsonObject d : doctors(data, num(q, "codigoCiudad"), q.get("codigoEspecialidad"), num(q, "codigoCentroMedico"), q.get("codigoSucursal"))) {
                    if (q.containsKey("idMedico") && !q.get("idMedico").equals(Backend.str(d, "IdMedico"))) {
                        continue;
                    }
                    JsonArray days = new JsonArray();
                    for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                        JsonArray free = new JsonArray();
                        slots(d, day).stream().filter(s -> booked(data, Backend.str(s, "idHorarioDisponible")) == null).forEach(free::add);
                        if (free.size() > 0) {
                            JsonObject availability = new JsonObject();
                            availability.addProperty("fechaDisponibilidad", day + "T00:00:00");
                            availability.add("horarios", free);
                            days.add(availability);
                        }
                    }
                    if (days.size() > 0) {
                        JsonObject row = doctorRow(data, d);
                        row.add("disponibilidad", days);
                        rows.add(row);
                    }
                }
                return Backend.found(rows, q, "No existe disponibilidad de citas para los criterios seleccionados.");
            }
            // --- patients of each medical centre
            case "ValidarPaciente": {
                if (num(q, "codigoCentroMedico") == 0 || q.getOrDefault("numeroDocumento", "").isEmpty()) {
                    return Backend.fail("Debe indicar el centro médico y el documento del paciente.");
                }
                return Backend.ok(validity(patient(data, num(q, "codigoCentroMedico"), p -> Backend.str(p, "numeroDocumento")
                        .equals(q.get("numeroDocumento")) && Backend.str(p, "tipoDocumento").equals(q.get("tipoDocumento")))));
            }
            case "RegistrarPaciente": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                int center = num(request, "idCentroMedico");
                if (center(data, center) == null) {
                    return Backend.fail("El centro médico no existe.");
                }
                String missing = missing(request, "numeroDocumento", "primerNombre", "primerApellido", "fechaNacimiento");
                if (missing != null) {
                    return Backend.fail("Falta el dato " + missing + " del paciente.");
                }
                if (patient(data, center, p -> Backend.str(p, "numeroDocumento").equals(Backend.str(request, "numeroDocumento"))) != null) {
                    return Backend.fail("El paciente ya se encuentra registrado en el centro médico.");
                }
                JsonObject patient = new JsonObject();
                patient.addProperty("IdPersona", String.valueOf(next(data, "paciente")));
                patient.addProperty("idCentroMedico", center);
                for (String key : new String[]{"tipoDocumento", "numeroDocumento", "primerNombre", "segundoNombre", "primerApellido",
                        "segundoApellido", "telefono", "fechaNacimiento", "correoElectronico", "genero"}) {
                    patient.addProperty(key, Backend.str(request, key));
                }
                data.getAsJsonArray("apptPatients").add(patient);
                return Backend.ok(validity(patient), "El paciente ha sido registrado.");
            }
            case "ActualizarPaciente": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                JsonObject patient = patient(data, num(request, "idCentroMedico"), p -> Backend.str(p, "IdPersona").equals(Backend.str(request, "idPersona")));
                if (patient == null) {
                    return Backend.fail("El paciente no se encuentra registrado en el centro médico.");
                }
                String missing = missing(request, "primerNombre", "primerApellido", "fechaNacimiento");
                if (missing != null) {
                    return Backend.fail("Falta el dato " + missing + " del paciente.");
                }
                for (String key : new String[]{"primerNombre", "segundoNombre", "primerApellido", "segundoApellido", "telefono",
                        "fechaNacimiento", "correoElectronico", "genero"}) {
                    patient.addProperty(key, Backend.str(request, key));
                }
                return Backend.ok(validity(patient), "Los datos del paciente han sido actualizados.");
            }
            // --- appointments
            case "AgendarCitaMedica": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                int center = num(request, "idCentroMedico");
                JsonObject patient = patient(data, center, p -> Backend.str(p, "IdPersona").equals(Backend.str(request, "IdPersona")));
                if (patient == null) {
                    return Backend.fail("El paciente no se encuentra registrado en el centro médico.");
                }
                String slotId = Backend.str(request, "idHorarioDisponible");
                JsonObject doctor = find(data, "apptDoctors", d -> Backend.str(d, "IdMedico").equals(Backend.str(request, "codigoMedico")));
                JsonObject slot = slot(doctor, slotId);
                if (slot == null || num(branch(data, doctor), "idCentroMedico") != center || booked(data, slotId) != null) {
                    return Backend.ok(generated(false, null, "El horario seleccionado ya no está disponible."));
                }
                JsonObject branch = branch(data, doctor);
                int code = next(data, "cita");
                JsonObject appointment = new JsonObject();
                appointment.addProperty("idCita", String.valueOf(code));
                appointment.addProperty("idCitaCentroMedico", center + "-" + code);
                appointment.addProperty("codigoCentroMedico", center);
                appointment.add("nombreCentroMedico", center(data, center).get("nombre"));
                appointment.add("codigoSucursal", branch.get("IdSucursal"));
                appointment.add("nombreSucursal", branch.get("NombreSucursal"));
                appointment.add("codigoMedico", doctor.get("IdMedico"));
                appointment.add("nombreMedico", doctor.get("NombreCompleto"));
                appointment.add("codigoPaciente", request.get("numeroPersonaPaciente"));
                appointment.addProperty("nombrePaciente", String.join(" ", Backend.str(patient, "primerNombre"), Backend.str(patient, "segundoNombre"),
                        Backend.str(patient, "primerApellido"), Backend.str(patient, "segundoApellido")).replaceAll(" +", " ").trim());
                appointment.addProperty("fecha", LocalDate.parse(slotId.split("-")[1], DAY) + "T00:00:00");
                appointment.add("hora", slot.get("horaInicio"));
                appointment.add("horaFin", slot.get("horaFin"));
                appointment.add("duracion", doctor.get("duracion"));
                appointment.add("costo", doctor.get("valorCopago"));
                appointment.addProperty("estadoAtencion", SCHEDULED);
                appointment.addProperty("descripcionEstadoAtencion", "Agendada");
                appointment.add("descripcionEspecialidad", specialty(data, doctor).get("nombreEspecialidad"));
                appointment.add("latitud", branch.get("latitud"));
                appointment.add("longitud", branch.get("longitud"));
                appointment.add("numeroPersonaTitular", request.get("numeroTitularContrato"));
                appointment.addProperty("idHorarioDisponible", slotId);
                appointment.add("correoNotificacion", request.get("correoNotificacion"));
                data.getAsJsonArray("apptAppointments").add(appointment);
                String message = "Su cita ha sido agendada para el " + slotId.split("-")[1].replaceAll("(\\d{4})(\\d\\d)(\\d\\d)", "$3/$2/$1")
                        + " a las " + Backend.str(slot, "horaInicio") + ".";
                return Backend.ok(generated(true, appointment, message), message);
            }
            case "ObtenerCitaMedicaPorId": {
                JsonObject appointment = find(data, "apptAppointments", a -> Backend.str(a, "idCita").equals(q.get("codigoCita")));
                return appointment == null ? Backend.fail("La cita no existe.") : Backend.ok(appointment);
            }
            case "CancelarCitaMedica": {
                JsonObject appointment = find(data, "apptAppointments", a -> Backend.str(a, "idCitaCentroMedico").equals(q.get("codigoCita"))
                        && num(a, "codigoCentroMedico") == num(q, "idCentroMedico"));
                if (appointment == null) {
                    return Backend.fail("La cita no existe.");
                }
                if (num(appointment, "estadoAtencion") != SCHEDULED) {
                    return Backend.ok(generated(false, appointment, "La cita ya no está agendada."), "La cita ya no está agendada.");
                }
                appointment.addProperty("estadoAtencion", CANCELLED);
                appointment.addProperty("descripcionEstadoAtencion", "Cancelada");
                return Backend.ok(generated(true, appointment, "Su cita ha sido anulada."), "Su cita ha sido anulada.");
            }
            case "ObtenerCitasMedicas": {
                // Filters of the body (0 or absent = any), ordered by date and hour as asked, paged.
                JsonObject f = JsonParser.parseString(body).getAsJsonObject();
                List<JsonObject> list = filter(data, "apptAppointments", a -> matches(a, "numeroPersonaTitular", f, "numeroPersonaTitular")
                        && matches(a, "codigoPaciente", f, "numeroPersonaPaciente") && matches(a, "codigoCentroMedico", f, "idCentroMedico")
                        && matches(a, "idCita", f, "codigoCitaNorsaVel") && matches(a, "estadoAtencion", f, "estadoAtencionId")
                        && within(Backend.str(a, "fecha"), Backend.str(f, "fechaDesde"), Backend.str(f, "fechaHasta")));
                Comparator<JsonObject> order = Comparator.comparing(a -> Backend.str(a, "fecha").substring(0, 10) + Backend.str(a, "hora"));
                list.sort("Descendente".equals(q.get("tipoOrdenamiento")) ? order.reversed() : order);
                return Backend.ok(Backend.page(array(list), q));
            }
            // --- featured-doctor appointment requests
            case "SolicitarCitaMedicoDestacado": {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                JsonObject contract = find(data, "contracts", c -> num(c, "Codigo") == num(request, "codigoContrato"));
                JsonObject beneficiary = null;
                for (JsonElement b : contract == null ? new JsonArray() : contract.getAsJsonArray("Beneficiarios")) {
                    beneficiary = num(b.getAsJsonObject(), "NumeroPersona") == num(request, "numeroPersonaPaciente") ? b.getAsJsonObject() : beneficiary;
                }
                if (beneficiary == null) {
                    return Backend.fail("El paciente no es beneficiario del contrato.");
                }
                if (!within(Backend.str(request, "fechaHasta"), LocalDate.now().toString(), "")) {
                    return Backend.ok(generated(false, null, "La fecha solicitada ya pasó."));
                }
                int id = next(data, "solicitud");
                JsonObject row = request.deepCopy();
                row.addProperty("id", id);
                row.add("numeroBeneficiario", request.get("numeroPersonaPaciente"));
                row.add("cedulaBeneficiario", beneficiary.get("NumeroDocumento"));
                row.addProperty("nombreBeneficiario", Backend.str(beneficiary, "Nombres") + " " + Backend.str(beneficiary, "Apellidos"));
                row.add("correoElectronicoBeneficiario", request.get("correoElectronico"));
                row.add("telefonoBeneficiario", request.get("telefono"));
                row.add("telefonoCelularBeneficiario", request.get("telefonoCelular"));
                row.addProperty("jornada", Backend.str(request, "jornada"));
                row.addProperty("estadoSolicitud", SCHEDULED);
                row.addProperty("descripcionEstadoSolicitud", "Pendiente");
                row.addProperty("canal", "APP");
                row.addProperty("fechaRegistro", LocalDateTime.now().withNano(0).toString());
                data.getAsJsonArray("apptRequests").add(row);
                JsonObject answer = generated(true, null, "Su solicitud ha sido registrada.");
                answer.addProperty("codigoCitaNorsaVel", id);
                return Backend.ok(answer);
            }
            case "ObtenerSolicitudesCitaMedicoDestacado": {
                // The holder's requests in that state whose requested period has not ended before fechaDesde.
                JsonObject f = JsonParser.parseString(body).getAsJsonObject();
                return Backend.ok(Backend.page(array(filter(data, "apptRequests", r -> matches(r, "numeroTitularContrato", f, "numeroTitularContrato")
                        && matches(r, "estadoSolicitud", f, "estadoSolicitud") && within(Backend.str(r, "fechaHasta"), Backend.str(f, "fechaDesde"), ""))), q));
            }
            default:
                return null;
        }
    }

    /** Doctors whose branch is in the city (0 = any), of the specialty (null = any), centre (0 = any) and branch (null = any). */
    private static List<JsonObject> doctors(JsonObject data, int city, String specialty, int center, String branch) {
        return filter(data, "apptDoctors", d -> {
            JsonObject b = branch(data, d);
            return (city == 0 || num(b, "idCiudad") == city) && (specialty == null || specialty.equals(Backend.str(d, "codigoEspecialidad")))
                    && (center == 0 || num(b, "idCentroMedico") == center) && (branch == null || branch.equals(Backend.str(b, "IdSucursal")));
        });
    }

    /** The doctor's slots of that day by the weekly schedule, booked or not. */
    private static List<JsonObject> slots(JsonObject doctor, LocalDate day) {
        List<JsonObject> slots = new ArrayList<>();
        boolean works = false;
        for (JsonElement weekday : doctor.getAsJsonArray("dias")) {
            works |= weekday.getAsInt() == day.getDayOfWeek().getValue();
        }
        int minutes = doctor.get("duracion").getAsInt();
        LocalTime end = LocalTime.parse(Backend.str(doctor, "fin"));
        for (LocalTime t = LocalTime.parse(Backend.str(doctor, "inicio")); works && !t.plusMinutes(minutes).isAfter(end); t = t.plusMinutes(minutes)) {
            JsonObject slot = new JsonObject();
            slot.addProperty("idHorarioDisponible", Backend.str(doctor, "IdMedico") + "-" + day.format(DAY) + "-" + t.format(HOUR).replace(":", ""));
            slot.addProperty("idTurno", String.valueOf(slots.size() + 1));
            slot.addProperty("horaInicio", t.format(HOUR));
            slot.addProperty("horaFin", t.plusMinutes(minutes).format(HOUR));
            slots.add(slot);
        }
        return slots;
    }

    /** The doctor's slot with that id, or null. */
    private static JsonObject slot(JsonObject doctor, String id) {
        String[] parts = id.split("-");
        if (doctor == null || parts.length != 3 || !parts[0].equals(Backend.str(doctor, "IdMedico")) || !parts[1].matches("\\d{8}")) {
            return null;
        }
        for (JsonObject s : slots(doctor, LocalDate.parse(parts[1], DAY))) {
            if (Backend.str(s, "idHorarioDisponible").equals(id)) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject booked(JsonObject data, String slotId) {
        return find(data, "apptAppointments", a -> num(a, "estadoAtencion") == SCHEDULED && Backend.str(a, "idHorarioDisponible").equals(slotId));
    }

    private static JsonObject doctorRow(JsonObject data, JsonObject d) {
        JsonObject b = branch(data, d);
        JsonObject row = new JsonObject();
        row.add("codigoMedico", d.get("IdMedico"));
        row.add("nombreMedico", d.get("NombreCompleto"));
        row.add("codigoEspecialidad", d.get("codigoEspecialidad"));
        row.add("nombreEspecialidad", specialty(data, d).get("nombreEspecialidad"));
        row.add("codigoCiudad", b.get("idCiudad"));
        row.add("nombreCiudad", city(data, b).get("nombreCiudad"));
        row.add("idCentroMedico", b.get("idCentroMedico"));
        row.add("nombreCentroMedico", center(data, num(b, "idCentroMedico")).get("nombre"));
        row.add("codigoSucursalCentroMedico", b.get("IdSucursal"));
        row.add("sucursal", b.get("NombreSucursal"));
        for (String key : new String[]{"valorCopago", "observacionFee", "tipoIdentificacion", "numeroIdentificacion", "diasAtencion"}) {
            row.add(key, d.get(key));
        }
        row.addProperty("horario", Backend.str(d, "inicio") + " - " + Backend.str(d, "fin"));
        return row;
    }

    /** {IdPersona, RequiereActualizar}: empty IdPersona when not registered; an update is needed while phone or e-mail is missing. */
    private static JsonObject validity(JsonObject patient) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IdPersona", patient == null ? "" : Backend.str(patient, "IdPersona"));
        answer.addProperty("RequiereActualizar", patient != null
                && (Backend.str(patient, "telefono").isEmpty() || Backend.str(patient, "correoElectronico").isEmpty()));
        return answer;
    }

    private static JsonObject generated(boolean done, JsonObject appointment, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("respuesta", done);
        answer.addProperty("codigoCita", appointment == null ? null : Backend.str(appointment, "idCitaCentroMedico"));
        answer.addProperty("codigoCitaNorsaVel", appointment == null ? null : num(appointment, "idCita"));
        answer.addProperty("mensaje", message);
        return answer;
    }

    private static JsonObject patient(JsonObject data, int center, Predicate<JsonObject> which) {
        return find(data, "apptPatients", p -> num(p, "idCentroMedico") == center && which.test(p));
    }

    private static JsonObject branch(JsonObject data, JsonObject doctor) {
        return find(data, "apptBranches", b -> Backend.str(b, "IdSucursal").equals(Backend.str(doctor, "IdSucursal")));
    }

    private static JsonObject city(JsonObject data, JsonObject branch) {
        return find(data, "apptCities", c -> num(c, "idCiudad") == num(branch, "idCiudad"));
    }

    private static JsonObject center(JsonObject data, int id) {
        return find(data, "apptCenters", c -> num(c, "idCentroMedico") == id);
    }

    private static JsonObject specialty(JsonObject data, JsonObject doctor) {
        return find(data, "apptSpecialties", s -> Backend.str(s, "codigoEspecialidad").equals(Backend.str(doctor, "codigoEspecialidad")));
    }

    /** Whether the row's value equals the filter's; a filter of 0 or absent matches any. */
    private static boolean matches(JsonObject row, String key, JsonObject filter, String filterKey) {
        int wanted = num(filter, filterKey);
        return wanted == 0 || num(row, key) == wanted;
    }

    /** Whether the date (its first ten characters) is from since to until, an empty bound being open. */
    private static boolean within(String date, String since, String until) {
        String day = date.length() < 10 ? date : date.substring(0, 10);
        return (since.isEmpty() || day.compareTo(since.substring(0, 10)) >= 0) && (until.isEmpty() || day.compareTo(until.substring(0, 10)) <= 0);
    }

    private static String missing(JsonObject request, String... keys) {
        for (String key : keys) {
            if (Backend.str(request, key).trim().isEmpty()) {
                return key;
            }
        }
        return null;
    }

    private static int next(JsonObject data, String kind) {
        JsonObject counters = data.getAsJsonObject("apptNext");
        int id = counters.get(kind).getAsInt();
        counters.addProperty(kind, id + 1);
        return id;
    }

    private static List<JsonObject> filter(JsonObject data, String key, Predicate<JsonObject> which) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (which.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject find(JsonObject data, String key, Predicate<JsonObject> which) {
        List<JsonObject> rows = filter(data, key, which);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static int num(JsonObject object, String key) {
        String value = Backend.str(object, key);
        return value.matches("-?\\d+") ? Integer.parseInt(value) : 0;
    }

    private static int num(Map<String, String> q, String key) {
        String value = q.getOrDefault(key, "");
        return value.matches("-?\\d+") ? Integer.parseInt(value) : 0;
    }
}
